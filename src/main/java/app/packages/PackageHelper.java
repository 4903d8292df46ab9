package app.packages;

import app.platform.SdkVersion;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class PackageHelper {
    private final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public int checkPermission(String str) {
        return this.context.checkCallingOrSelfPermission(str);
    }

    public ApplicationInfo getApplicationInfo2(String str, int i) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(str, i);
    }

    public CharSequence getApplicationLabel2(String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(str, 0));
    }

    public PackageInfo getPackageInfo2(String str, int i) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, i);
    }

    public final String[] getPackagesForUid2(int i) {
        return this.context.getPackageManager().getPackagesForUid(i);
    }

    public boolean isCallerInstantApp() {
        int callingUid = Binder.getCallingUid();
        if (callingUid == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp2(this.context);
        }
        if (SdkVersion.isAtLeastO()) {
            String nameForUid = this.context.getPackageManager().getNameForUid(callingUid);
            if (nameForUid != null) {
                return this.context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    public final PackageInfo getSignatures(String str, int i, int i2) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, 64);
    }

    @TargetApi(19)
    public final boolean isPackageOfUid(int i, String str) {
        if (SdkVersion.isAtLeastKitKat()) {
            try {
                ((AppOpsManager) this.context.getSystemService("appops")).checkPackage(i, str);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(i);
            if (!(str == null || packagesForUid == null)) {
                for (int i2 = 0; i2 < packagesForUid.length; i2++) {
                    if (str.equals(packagesForUid[i2])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
