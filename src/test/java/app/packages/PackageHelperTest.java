/*
 * Checks PackageHelper's answers about this app under Robolectric, through the instance
 * PackageHelperHolder keeps: label, application and package info, signatures, a permission before
 * and after granting, and uid lookups.
 */
package app.packages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {

    @Test
    public void answersForThisApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        PackageHelper helper = PackageHelperHolder.getPackageHelper(app);
        // The holder must return one shared instance for the same application.
        assertSame(helper, PackageHelperHolder.getPackageHelper(app));

        // The label is compared as a string, so any CharSequence type passes.
        assertEquals("Play11", helper.getApplicationLabel(pkg).toString());
        assertEquals(pkg, helper.getApplicationInfo(pkg, 0).packageName);
        assertEquals(pkg, helper.getPackageInfo(pkg, 0).packageName);
        assertEquals(pkg, helper.getSignatures(pkg, 0, 0).packageName);
        // CAMERA starts denied and turns granted only after the shadow grants it, showing
        // checkPermission reads the current state.
        assertEquals(PackageManager.PERMISSION_DENIED, helper.checkPermission(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(PackageManager.PERMISSION_GRANTED, helper.checkPermission(Manifest.permission.CAMERA));

        // The uid's packages are registered first, so getPackagesForUid has this app to report.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), pkg);
        assertArrayEquals(new String[]{pkg}, helper.getPackagesForUid(Process.myUid()));
        assertFalse(helper.isCallerInstantApp());
        assertTrue(helper.isPackageOfUid(Process.myUid(), pkg));
    }
}
