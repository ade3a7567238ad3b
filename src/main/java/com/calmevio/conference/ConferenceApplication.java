/*
 * Downloads the conference document over HTTP on a worker thread, parses it into conference,
 * track, presentation and speaker models, and hands the outcome back to the main looper.
 * fetchConferences sets the fetching flag, and only publish clears it, after storing the outcome.
 * So no second fetch starts until the first one's result is stored. A failed fetch sets lastError
 * and keeps the previous conferenceList. A successful one clears lastError and replaces the list.
 * The static context is set in onCreate, and publish needs it for the broadcast manager.
 */
package com.calmevio.conference;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Scanner;

/**
 * Fetches the conferences from the conference server and keeps the outcome: the list, or the
 * error of the last fetch. Each fetch ends with the local broadcast SERVICE_HANDLER_RESULT.
 */
public class ConferenceApplication extends Application {

    // Theme reads the assets through it
    static Context context;

    /**
     * Keyed by conferenceID, in the order of the server's array. A duplicate conferenceID replaces
     * the earlier value but keeps the earlier position. Null until the first successful fetch.
     */
    private LinkedHashMap<Integer, ConferenceModel> conferenceList;
    /**
     * The toString of the exception from the last failed fetch, for example it begins with the
     * exception class name; null after a successful fetch.
     */
    private String lastError;
    /**
     * Set by fetchConferences and cleared only inside publish's main-looper runnable, so it stays
     * true from the request until the outcome is stored.
     */
    private boolean fetching = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until the application is created; publish passes it to LocalBroadcastManager.
        context = this;
    }

    public LinkedHashMap<Integer, ConferenceModel> getConferenceList() {
        return conferenceList;
    }

    public String getLastError() {
        return lastError;
    }

    /**
     * Fetches off the main thread. A fetch asked for while one is under way starts no second one.
     */
    public void fetchConferences() {
        // A call during a running fetch starts no thread; the caller still gets the one broadcast
        // when the running fetch ends.
        if (fetching) {
            return;
        }
        fetching = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On success list is set and error stays null; a caught exception leaves list null
                // and records the exception's text.
                LinkedHashMap<Integer, ConferenceModel> list = null;
                String error = null;
                try {
                    // A failed connection, a status other than 200, malformed JSON or a bad date
                    // all end in the catch below.
                    list = parseConferences(download(Const.conferenceURL));
                } catch (IOException | JSONException | ParseException e) {
                    error = e.toString();
                }
                Log.d("calmevio.app", String.format("fetched, error: %s", error));
                // The worker thread writes no fields itself; publish does that on the main looper.
                publish(list, error);
            }
        }).start();
    }

    // Keeps the outcome on the main thread, where the screens read it, then tells them.
    private void publish(final LinkedHashMap<Integer, ConferenceModel> list, final String error) {
        // Screens and tests see the fields change only when the main looper runs this runnable;
        // Robolectric tests must idle the looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                lastError = error;
                // On error conferenceList keeps what it held before, which is null if no fetch has
                // succeeded yet.
                if (error == null) {
                    conferenceList = list;
                }
                // Cleared before the broadcast, so a receiver that calls fetchConferences in
                // response gets a new fetch instead of being ignored.
                fetching = false;
                // The intent carries no extras; receivers read getConferenceList and getLastError.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SERVICE_HANDLER_RESULT"));
            }
        });
    }

    /**
     * Returns the whole response body as one string, or an empty string when the body is empty.
     */
    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // getResponseCode sends the request; a failed connection surfaces here as an
            // IOException.
            int status = connection.getResponseCode();
            // Any status but 200, including other 2xx codes, is an error. For example, a 404
            // throws with the message "HTTP status 404 from" followed by the URL.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException(String.format("HTTP status %d from %s", status, url));
            }
            // The \A delimiter matches only at the start of input, so a single next() returns the
            // whole stream.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            // An empty body has no token, and the empty string then makes new JSONArray throw a
            // JSONException.
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            // Runs on both the return path and the throw path.
            connection.disconnect();
        }
    }

    /**
     * Expects a top-level array. getInt, getString and getJSONArray throw a JSONException for
     * missing keys, so a single bad conference fails the whole fetch. Missing optString fields
     * become empty strings.
     */
    private static LinkedHashMap<Integer, ConferenceModel> parseConferences(String json) throws JSONException, ParseException {
        LinkedHashMap<Integer, ConferenceModel> list = new LinkedHashMap<Integer, ConferenceModel>();
        JSONArray conferences = new JSONArray(json);
        for (int i = 0; i < conferences.length(); i++) {
            JSONObject c = conferences.getJSONObject(i);
            ConferenceModel conference = new ConferenceModel();
            conference.conferenceID = c.getInt("conferenceID");
            conference.name = c.getString("name");
            conference.description = c.optString("description");
            conference.tracks = new ArrayList<TrackModel>();

            // The set drops a speaker who appears in several presentations, which depends on
            // SpeakerModel's equals and hashCode.
            LinkedHashSet<SpeakerModel> speakers = new LinkedHashSet<SpeakerModel>();
            JSONArray tracks = c.getJSONArray("tracks");
            for (int j = 0; j < tracks.length(); j++) {
                JSONObject t = tracks.getJSONObject(j);
                TrackModel track = new TrackModel();
                track.name = t.optString("name");
                track.location = t.optString("location");
                track.description = t.optString("description");
                track.type = t.optString("type");
                track.presentations = new ArrayList<PresentationModel>();

                JSONArray presentations = t.getJSONArray("presentations");
                for (int k = 0; k < presentations.length(); k++) {
                    PresentationModel presentation = parsePresentation(presentations.getJSONObject(k));
                    track.presentations.add(presentation);
                    speakers.addAll(presentation.speakers);
                }
                // the screens index the presentations in start-time order
                Collections.sort(track.presentations);
                conference.tracks.add(track);
            }
            // Sorted in SpeakerModel's natural order. Collections.sort is stable, so the set's
            // insertion order matters only between speakers that compare equal.
            conference.speakers = new ArrayList<SpeakerModel>(speakers);
            Collections.sort(conference.speakers);
            list.put(conference.conferenceID, conference);
        }
        return list;
    }

    /**
     * The format uses the device's default time zone and locale. A malformed starttime throws a
     * ParseException and fails the whole fetch.
     */
    private static PresentationModel parsePresentation(JSONObject p) throws JSONException, ParseException {
        // start and end times are local date-times; the end time may be missing
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        PresentationModel presentation = new PresentationModel();
        presentation.presentationID = p.getInt("presentationID");
        presentation.title = p.getString("title");
        presentation.description = p.optString("description");
        presentation.type = p.optString("type");
        presentation.setStarttime(format.parse(p.getString("starttime")));
        // isNull is true both for a missing key and for JSON null, so either one gives a null
        // endtime.
        presentation.endtime = p.isNull("endtime") ? null : format.parse(p.getString("endtime"));

        presentation.speakers = new ArrayList<SpeakerModel>();
        // optJSONArray yields null for a missing or non-array value; the loop then runs zero times
        // and leaves an empty list.
        JSONArray speakers = p.optJSONArray("speakers");
        for (int i = 0; speakers != null && i < speakers.length(); i++) {
            JSONObject s = speakers.getJSONObject(i);
            SpeakerModel speaker = new SpeakerModel();
            speaker.speakerID = s.getInt("speakerID");
            speaker.firstName = s.getString("firstName");
            speaker.lastName = s.getString("lastName");
            // The null fallback makes these absent fields null instead of the empty string the
            // other optional fields get.
            speaker.email = s.optString("email", null);
            speaker.biography = s.optString("biography", null);
            speaker.company = s.optString("company", null);
            presentation.speakers.add(speaker);
        }
        return presentation;
    }
}
