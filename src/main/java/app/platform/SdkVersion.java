/*
 * Static checks of the running Android API level against the KitKat and Oreo thresholds.
 */
package app.platform;

import android.os.Build;

public final class SdkVersion {

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
