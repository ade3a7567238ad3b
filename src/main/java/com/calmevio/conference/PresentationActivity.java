/*
 * Shows one presentation's title, description, time span and speakers, and opens a speaker's
 * detail screen when one is tapped. The presentation is found by two intent extras: the conference
 * key into the application's shared conference map and an index into the first track's
 * presentation list, as passed by the schedule screen. The views are looked up after
 * setContentView and filled in onCreate, then setTheme applies the shared fonts. The up button
 * finishes this activity instead of starting its parent again.
 */
package com.calmevio.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.LinkedHashMap;

public class PresentationActivity extends Activity implements AdapterView.OnItemClickListener {

    private TextView titleTextView;
    private TextView descriptionTextView;
    private TextView timeTextView;
    private ListView speakerListView;
    /**
     * Formats only the time of day, in the default locale's style, for the start and end fields.
     */
    private DateFormat dateFormat;

    private int conferenceListID;
    private int presentationListIndex;
    private ConferenceModel conference;
    private PresentationModel presentation;

    public PresentationActivity() {
        dateFormat = DateFormat.getTimeInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("calmevio.pres", "onCreate()");
        super.onCreate(savedInstanceState);

        LinkedHashMap<Integer, ConferenceModel> conferenceList = ((ConferenceApplication) getApplication()).getConferenceList();

        conferenceListID = getIntent().getExtras().getInt("conferenceListID");
        // The index refers to the first track's list, so it lines up with the row tapped in
        // ScheduleActivity, which lists that same track.
        presentationListIndex = getIntent().getExtras().getInt("presentationListIndex");

        conference = conferenceList.get(conferenceListID);
        presentation = conference.tracks.get(0).presentations.get(presentationListIndex);

        setContentView(R.layout.activity_presentation);

        titleTextView = (TextView) findViewById(R.id.title);
        descriptionTextView = (TextView) findViewById(R.id.description);
        descriptionTextView.setMovementMethod(new ScrollingMovementMethod());
        timeTextView = (TextView) findViewById(R.id.startendtime);
        speakerListView = (ListView) findViewById(R.id.speaker_listview);


        titleTextView.setText(presentation.title);
        descriptionTextView.setText(presentation.description);

        // With both times set the text reads "From <start> to <end>" in the locale's time format;
        // with only a start time it reads "Starts at <start>"; with no start time the field stays
        // empty even if an end time exists.
        String startendtime = "";
        if (presentation.starttime != null && presentation.endtime != null) {
            startendtime += "From " + dateFormat.format(presentation.starttime) + " to " + dateFormat.format(presentation.endtime);
        } else if (presentation.starttime != null && presentation.endtime == null) {
            startendtime += "Starts at " + dateFormat.format(presentation.starttime);
        }
        timeTextView.setText(startendtime);

        // The adapter and click listener are only set up when there is at least one speaker, so an
        // empty list shows no rows and has no handler.
        if (presentation.speakers.size() != 0) {
            int resId = android.R.layout.simple_list_item_1;
            ArrayAdapter arrayAdapter = new ThemedArrayAdapter(this, resId, presentation.speakers);
            speakerListView.setAdapter(arrayAdapter);
            arrayAdapter.notifyDataSetChanged();

            speakerListView.setOnItemClickListener(this);
        }

        setTheme();

    }

    private void setTheme() {
        titleTextView.setTypeface(Theme.current().boldFont);
        descriptionTextView.setTypeface(Theme.current().regularFont);
        timeTextView.setTypeface(Theme.current().regularFont);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.d("calmevio.pres", "clicked");
        Intent intent = new Intent(this, SpeakerActivity.class);
        // position indexes presentation.speakers directly because that same list backs the
        // adapter; the speaker is passed under the key "speaker", which SpeakerActivity reads.
        SpeakerModel speaker = presentation.speakers.get(position);
        intent.putExtra("speaker", speaker);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.d("calmevio.pres", "onOptionsItemSelected()");

        boolean handled = false;

        switch (item.getItemId()) {

            case android.R.id.home:
                Log.d("calmevio.pres", "finish");
                finish(); // just go back, don't recreate
                handled = true;
                break;

            default:
                Log.d("calmevio.pres", "call super");
                // Other menu items go to the framework default, and its result is returned.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
