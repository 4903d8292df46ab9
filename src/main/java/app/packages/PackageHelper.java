/*
 * Wraps a Context's PackageManager, permission and app-ops calls to answer questions about this
 * package and about binder callers. isCallerInstantApp uses InstantAppChecker for this process's
 * own uid and queries the PackageManager for other uids. isPackageOfUid picks an app-ops check or
 * a scan of the uid's packages depending on the platform level.
 */
package app.packages;

import app.platform.SdkVersion;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

public class PackageHelper {
    private final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Covers the binder caller during an incoming transaction and this process otherwise,
     * returning PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final String[] getPackagesForUid(int uid) {
        return this.context.getPackageManager().getPackagesForUid(uid);
    }

    public boolean isCallerInstantApp() {
        // Outside a binder transaction this is this process's own uid, so the first branch is
        // taken.
        int callingUid = Binder.getCallingUid();
        if (callingUid == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp(this.context);
        }
        // Below O there is no way to ask about another uid here, so such callers are reported as
        // not instant.
        if (SdkVersion.isAtLeastO()) {
            String nameForUid = this.context.getPackageManager().getNameForUid(callingUid);
            // A null name means the uid is unknown to the package manager; that also falls through
            // to false.
            if (nameForUid != null) {
                return this.context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    public final PackageInfo getSignatures(String packageName, int i, int i2) throws PackageManager.NameNotFoundException {
        // The package is always looked up with GET_SIGNATURES alone.
        return this.context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid(int uid, String packageName) {
        // checkPackage throws SecurityException when the package does not belong to the uid, so
        // returning normally means a match.
        if (SdkVersion.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE)).checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(uid);
            // A null package name, or a uid with no packages (a null array), always gives false.
            if (packageName != null && packagesForUid != null) {
                for (int i = 0; i < packagesForUid.length; i++) {
                    if (packageName.equals(packagesForUid[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
