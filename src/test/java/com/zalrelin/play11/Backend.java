package com.zalrelin.play11;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
            return StubServer.start(AppConstants.serverUrl());
        } catch (Exception e) {
            throw new AssertionError("stand-in server does not start", e);
        }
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
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 10 s");
    }
}
