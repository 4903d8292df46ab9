/*
 * Prepares what the app expects from a device before MyApplication.onCreate runs, and lets pending
 * requests answer at the end of every test.
 */
package com.zalrelin.play11;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric runs this in place of MyApplication. It adds what Android gives every installed app and
 * Robolectric does not: the manifest's content providers (Picasso's) created before the app, and a
 * signing certificate on the package. At the end of a test it lets the requests the test started answer.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        // The provider is created before super.onCreate, so app code that uses Picasso during
        // startup finds it ready.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The package info is edited in place, so code that reads the app's signatures finds one
        // entry.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        super.onCreate();
    }

    /** Robolectric ends every test with this: the test's requests answer before its screens go. */
    @Override
    public void onTerminate() {
        // settle comes before super.onTerminate, so the answers arrive while the test's screens
        // still exist.
        Backend.settle();
        super.onTerminate();
    }
}
