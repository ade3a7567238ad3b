/*
 * Runs MainActivity against a local server and checks which screen it starts after the fetch.
 * Normally that is the conference list. In single-conference mode it is the detail of the chosen
 * conference. When the server can't be reached, no screen starts and a reload view and an error
 * toast appear, and a tap on reload fetches again.
 */
package com.calmevio.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer server;
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        main.pause(); // unregisters its receiver
        server.stop(0);
        // Const fields are static and outlive the test, so a flag left set would carry into the
        // next test.
        Const.singleConfApp = false;
    }

    private Intent nextScreen() throws InterruptedException {
        // peek leaves the intent queued, so the get that follows returns it.
        AppHost.idleUntil(5000, () -> shadowOf(main.get()).peekNextStartedActivity() != null);
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void startOpensTheConferenceListOnce() throws Exception {
        server = AppHost.sample();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(ConferenceListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing()); // back from the list doesn't come here to reopen it

        // onCreate and onResume both ask for a fetch; only one runs
        AppHost.idleUntil(300, () -> false);
        // The first intent was already taken, so any second intent would show up here.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void singleConferenceAppOpensThatConference() throws Exception {
        server = AppHost.sample();
        Const.singleConfApp = true;
        // The ID must reach the detail screen unchanged as its conferenceListID extra.
        Const.singleConfAppID = 2;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = nextScreen();
        assertEquals(ConferenceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("conferenceListID", 0));
    }

    @Test
    public void failedFetchOffersReload() throws Exception {
        server = AppHost.sample();
        // Const still points at the stopped server's port, so the fetch fails to connect.
        server.stop(0); // nothing listens at the address any more
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View reload = main.get().findViewById(R.id.reload);
        AppHost.idleUntil(5000, () -> reload.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: java.net.ConnectException"));
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // The new server points Const at its own port before the reload tap fetches again.
        server = AppHost.sample();
        reload.performClick();
        assertEquals(ConferenceListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
