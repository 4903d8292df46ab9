/*
 * Hands out one shared PackageHelper, created lazily on first use. The context passed on the first
 * call decides its context; later contexts are ignored.
 */
package app.packages;

import android.content.Context;

public class PackageHelperHolder {
    private static PackageHelperHolder instance = new PackageHelperHolder();
    private PackageHelper packageHelper = null;

    public static PackageHelper getPackageHelper(Context context) {
        return instance.initPackageHelper(context);
    }

    /**
     * Synchronized so that concurrent first calls still create only one helper.
     */
    private final synchronized PackageHelper initPackageHelper(Context context) {
        if (this.packageHelper == null) {
            Context applicationContext = context.getApplicationContext();
            // Falls back to the given context when it has no application context.
            if (applicationContext != null) {
                context = applicationContext;
            }
            this.packageHelper = new PackageHelper(context);
        }
        return this.packageHelper;
    }
}
