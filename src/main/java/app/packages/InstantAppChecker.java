/*
 * Answers whether this app runs as an instant app and caches the answer for the application
 * context it was computed for. The cache and the context it belongs to are static, and they are
 * updated together under the class lock.
 */
package app.packages;

import app.platform.SdkVersion;

import android.content.Context;

public class InstantAppChecker {
    private static Context appContext = null;
    private static Boolean cachedResult = null;

    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A cached answer is reused only when the application context is the same object as
        // before; any other context forces a new check.
        if (appContext != null && cachedResult != null && appContext == applicationContext) {
            return cachedResult;
        }
        // Cleared first so that an exception other than ClassNotFoundException leaves no stale
        // answer, and the next call tries again.
        cachedResult = null;
        if (SdkVersion.isAtLeastO()) {
            cachedResult = applicationContext.getPackageManager().isInstantApp();
        } else {
            // Older platforms: the instant apps runtime class is only present inside an instant app
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = true;
            } catch (ClassNotFoundException e) {
                cachedResult = false;
            }
        }
        // The context is stored only after a result exists, so the pair read in the check above
        // always matches.
        appContext = applicationContext;
        return cachedResult;
    }
}
