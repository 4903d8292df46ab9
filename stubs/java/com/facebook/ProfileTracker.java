/*
 * Stand-in for the Facebook SDK's ProfileTracker: the stand-in profile never changes, so tracking reports
 * nothing and starting or stopping it has nothing to do.
 */
package com.facebook;

public abstract class ProfileTracker {

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
