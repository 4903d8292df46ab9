/* Stand-in for the Facebook SDK's AccessTokenTracker: the stand-in token never changes behind the app's back. */
package com.facebook;

public abstract class AccessTokenTracker {

    /**
     * Does nothing; unlike the SDK's tracker, nothing here reports token changes.
     */
    public void stopTracking() {
    }
}
