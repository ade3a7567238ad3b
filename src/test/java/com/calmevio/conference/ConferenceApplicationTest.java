/*
 * Points the application at a local server that returns a given status and body, then fetches. It
 * idles the main looper until lastError contains the expected text and checks that no list was
 * stored. Both cases run in order on one application, so the second also shows that a finished
 * fetch lets a new one start.
 */
package com.calmevio.conference;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConferenceApplicationTest {

    private final ConferenceApplication app = (ConferenceApplication) RuntimeEnvironment.getApplication();

    private void fetchExpectingError(int status, String document, String error) throws Exception {
        HttpServer server = AppHost.start(status, document);
        app.fetchConferences();
        AppHost.idleUntil(5000, () -> app.getLastError() != null && app.getLastError().contains(error));
        server.stop(0);
        assertTrue(app.getLastError(), app.getLastError().contains(error));
        assertNull(app.getConferenceList());
    }

    @Test
    public void statusOtherThan200AndUnparsableDocumentAreErrors() throws Exception {
        fetchExpectingError(404, "[]", "HTTP status 404");
        // A truncated array makes new JSONArray throw, and the exception's toString begins with
        // its class name.
        fetchExpectingError(200, "[{\"conferenceID\": 1,", "JSONException");
    }
}
