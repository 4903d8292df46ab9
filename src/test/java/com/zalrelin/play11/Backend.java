/*
 * Helpers for Robolectric tests that talk over HTTP to a StubServer. start brings the server up at
 * AppConstants.serverUrl(), waitUntil and settle pump the main looper while background threads
 * answer, and the text helpers read TextViews. A test calls start before building screens, and
 * settle before it ends while requests may still be running.
 */
package com.zalrelin.play11;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.zalrelin.play11.server.StubServer;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import app.util.AppConstants;

/** Test helper: the stand-in server at the app's server address, and waiting for answers to arrive. */
public final class Backend {

    /** Also sets up Picasso's provider (Robolectric creates no manifest providers), as the app's images come from here. */
    public static StubServer start() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        try {
            // A failure to start is rethrown as an AssertionError, so the calling test fails with
            // the cause attached and start needs no throws clause.
            return StubServer.start(AppConstants.serverUrl());
        } catch (Exception e) {
            throw new AssertionError("stand-in server does not start", e);
        }
    }

    /**
     * Lets the requests that a test started finish and answer while the test's screens are still there, so that
     * no answer reaches the next test (the main looper outlives a test, its windows do not).
     */
    public static void settle() {
        boolean[] quiet = new boolean[1];
        waitUntil(() -> {
            boolean wasQuiet = quiet[0];
            // One quiet check is not enough, since another request may start right after one ends.
            // The condition holds only after two checks in a row, at least 20 ms apart, find no
            // thread running request code.
            quiet[0] = Thread.getAllStackTraces().values().stream().noneMatch(Backend::inRequest);
            return wasQuiet && quiet[0];
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean inRequest(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            // startsWith also matches nested and anonymous classes of these two, whose names
            // continue after a dollar sign.
            if (frame.getClassName().startsWith("app.util.ApiRequest2") || frame.getClassName().startsWith("app.util.MultipartRequest")) {
                return true;
            }
        }
        return false;
    }

    /** Idles the main looper until the condition holds: requests are answered on a background thread. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Sleeping lets the background request threads run between rounds; after ten
                // seconds from the call the test fails.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 10 s");
    }

    /** The text of a TextView of a row or page. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of a screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
