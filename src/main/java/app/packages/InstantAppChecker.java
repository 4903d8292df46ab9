package app.packages;

import app.platform.SdkVersion;

import android.content.Context;

public class InstantAppChecker {
    private static Context appContext = null;
    private static Boolean cachedResult = null;

    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (appContext != null && cachedResult != null && appContext == applicationContext) {
            return cachedResult.booleanValue();
        }
        cachedResult = null;
        if (SdkVersion.isAtLeastO()) {
            cachedResult = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        } else {
            // Older platforms: the instant apps runtime class is only present inside an instant app
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = Boolean.valueOf(true);
            } catch (ClassNotFoundException e) {
                cachedResult = Boolean.valueOf(false);
            }
        }
        appContext = applicationContext;
        return cachedResult.booleanValue();
    }
}
