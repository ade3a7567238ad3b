/*
 * Before each test, starts a local server with the sample document and fetches it through the
 * application. It then idles the main looper until the list is stored. Each screen is built
 * directly with its intent extras, and the next screen is built with AppHost.next from the intent
 * the current one started. Helpers read texts, render every adapter row to check its text and
 * theme font, click rows, and check that the up button closes a screen. A new server is started
 * and stopped around every test.
 */
package com.calmevio.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Each screen on the sample document, fetched through the application, opened with the intent
 * that the screen before it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private HttpServer server;

    @Before
    public void fetchSample() throws Exception {
        server = AppHost.sample();
        ConferenceApplication app = (ConferenceApplication) RuntimeEnvironment.getApplication();
        // The fetch publishes through the main looper, so the list appears only while idleUntil
        // runs that looper.
        app.fetchConferences();
        // idleUntil stops after five seconds without failing, so a failed fetch shows up only in
        // the later assertions.
        AppHost.idleUntil(5000, () -> app.getConferenceList() != null);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds the screen with only the conferenceListID extra, without going through the screens
     * that would normally start it.
     */
    private static Activity open(Class<? extends Activity> screen, int conferenceListID) {
        Intent intent = new Intent().putExtra("conferenceListID", conferenceListID);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // the texts of the rows as the list shows them
    private static List<String> rows(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView inflates a new row each time, so each row passes through the
            // adapter's getView and its font setting.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            // Fails at the first row not shown in the theme's regular font.
            assertEquals(Theme.current().regularFont, row.getTypeface());
            rows.add(row.getText().toString());
        }
        return rows;
    }

    private static void click(Activity screen, int listId, int position) {
        shadowOf((ListView) screen.findViewById(listId)).performItemClick(position);
    }

    private static void assertUpCloses(Activity screen) {
        // Checks that the action bar shows the up arrow before pressing it.
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Sends the home item through onOptionsItemSelected; a screen that handles it by finishing
        // reports isFinishing.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void conferenceListOpensTheTappedConference() throws Exception {
        Activity list = Robolectric.buildActivity(ConferenceListActivity.class).setup().get();
        assertEquals(Arrays.asList("Harbour Mobile Days", "Northern Data Forum"), rows(list, R.id.conference_listview));
        // Position 1 is the second row, so the next screen must show the second name above.
        click(list, R.id.conference_listview, 1);
        assertEquals("Northern Data Forum", text(AppHost.next(list), R.id.name));
    }

    @Test
    public void detailOpensScheduleAndSpeakersOfTheConference() throws Exception {
        Activity detail = open(ConferenceDetailActivity.class, 1);
        assertEquals("Harbour Mobile Days", text(detail, R.id.name));
        assertEquals("Two days of talks on building mobile apps.", text(detail, R.id.description));
        assertEquals(Theme.current().boldFont, ((TextView) detail.findViewById(R.id.name)).getTypeface());

        detail.findViewById(R.id.schedule).performClick();
        Activity schedule = AppHost.next(detail);
        assertEquals(ScheduleActivity.class, schedule.getClass());
        // The detail screen forwards its own conferenceListID, not a position.
        assertEquals(1, schedule.getIntent().getIntExtra("conferenceListID", 0));
        // getNextStartedActivity already removed the schedule intent, so this click's intent is
        // the next one AppHost.next reads.
        detail.findViewById(R.id.speakers).performClick();
        Activity speakers = AppHost.next(detail);
        assertEquals(SpeakerListActivity.class, speakers.getClass());
        assertEquals(1, speakers.getIntent().getIntExtra("conferenceListID", 0));
        assertUpCloses(detail);
    }

    @Test
    public void scheduleListsTalksByStartTime() throws Exception {
        Activity schedule = open(ScheduleActivity.class, 1);
        assertEquals(Arrays.asList("Welcome", "Offline first", "Closing drinks"), rows(schedule, R.id.schedule_listview));
        click(schedule, R.id.schedule_listview, 1);
        assertEquals("Offline first", text(AppHost.next(schedule), R.id.title));
        assertUpCloses(schedule);
    }

    @Test
    public void presentationShowsTheTalkAndOpensItsSpeakers() throws Exception {
        DateFormat time = DateFormat.getTimeInstance();
        // Presentations are addressed by conference ID plus an index; index 0 gives the same talk
        // as the first schedule row in the test above.
        Intent welcome = new Intent().putExtra("conferenceListID", 1).putExtra("presentationListIndex", 0);
        Activity talk = Robolectric.buildActivity(PresentationActivity.class, welcome).setup().get();
        assertEquals("Welcome", text(talk, R.id.title));
        assertEquals("What the two days hold.", text(talk, R.id.description));
        // The expected text uses the default time formatter and a calendar in the local zone, so
        // it matches the default-zone parsing on any machine.
        assertEquals("From " + time.format(new GregorianCalendar(2026, 8, 14, 9, 0).getTime())
                + " to " + time.format(new GregorianCalendar(2026, 8, 14, 9, 30).getTime()), text(talk, R.id.startendtime));
        assertEquals(Arrays.asList("Maria Olsen", "Jonas Berg"), rows(talk, R.id.speaker_listview));
        click(talk, R.id.speaker_listview, 1);
        assertEquals("Jonas Berg", text(AppHost.next(talk), R.id.name));
        assertUpCloses(talk);

        // Index 2 is a talk with no end time and no speakers, so the screen shows only the start
        // time and sets no adapter.
        Intent drinks = new Intent().putExtra("conferenceListID", 1).putExtra("presentationListIndex", 2);
        talk = Robolectric.buildActivity(PresentationActivity.class, drinks).setup().get();
        assertEquals("Starts at " + time.format(new GregorianCalendar(2026, 8, 14, 17, 0).getTime()), text(talk, R.id.startendtime));
        assertNull(((ListView) talk.findViewById(R.id.speaker_listview)).getAdapter());
    }

    @Test
    public void speakerListHoldsEachSpeakerOnceByName() throws Exception {
        Activity speakers = open(SpeakerListActivity.class, 1);
        // Rows come in the conference's sorted speaker order, the reverse of how the first talk
        // lists the same two speakers above.
        assertEquals(Arrays.asList("Jonas Berg", "Maria Olsen"), rows(speakers, R.id.speaker_listview));
        click(speakers, R.id.speaker_listview, 1);
        assertEquals("Maria Olsen", text(AppHost.next(speakers), R.id.name));
        assertUpCloses(speakers);
    }

    @Test
    public void speakerShowsNameBiographyAndCompany() throws Exception {
        Activity speakers = open(SpeakerListActivity.class, 1);
        click(speakers, R.id.speaker_listview, 0);
        Activity speaker = AppHost.next(speakers);
        assertEquals("Jonas Berg", text(speaker, R.id.name));
        assertEquals("Builds sync engines.", text(speaker, R.id.biography));
        assertEquals("Fjord Apps", text(speaker, R.id.company));
        assertUpCloses(speaker);

        speakers = open(SpeakerListActivity.class, 2);
        click(speakers, R.id.speaker_listview, 0);
        // setText(null) shows empty text, so a company that parsing left null also reads as an
        // empty string.
        assertEquals("", text(AppHost.next(speakers), R.id.company));
    }
}
