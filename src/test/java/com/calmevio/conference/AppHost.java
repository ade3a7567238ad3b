package com.calmevio.conference;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the tests and the launcher: a conference server on 127.0.0.1 that answers
 * with one status and document and points Const at itself, a wait that runs the main looper while
 * the fetch thread works, and the creation of the screen that another one started.
 */
class AppHost {

    static HttpServer start(final int status, String document) throws IOException {
        final byte[] body = document.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Const.conferenceURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/conferences.json";
        return server;
    }

    // serves the sample document of the conference server's stand-in
    static HttpServer sample() throws IOException {
        return start(200, new String(Files.readAllBytes(Paths.get("stubs/conferences.json")), StandardCharsets.UTF_8));
    }

    static void idleUntil(int millis, BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < millis && !done.getAsBoolean(); waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // the screen that the given one started, created with the intent it was given
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
