/*
 * Static helpers shared by the screens: logging, string and number formatting, order and payment
 * ids, clipboard, Telegram links, network checks, keyboard, toasts and snackbars, storage
 * permissions and EXIF photo rotation. None keeps state; each works on the Context, Activity or
 * View it is given. The permission helpers return at once, and the system's answer reaches the
 * activity later.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Patterns;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class AppUtils2 {

    public static void logDebug(String tag, String message) {
        // Concatenating with an empty string turns a null message into the text null, so the log
        // call always gets a string.
        Log.d(tag, "" + message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, "" + message);
    }

    public static String nullToEmpty(String value) {
        // The "null" check ignores case, so "NULL" or "Null" from a server also becomes empty.
        return value == null || value.equalsIgnoreCase("null") ? "" : value;
    }

    /** A unique id for an order: the time and a random part. */
    public static String generateOrderId() {
        // The random part is 1000 plus 0 to 8999, so it always has four digits: ORD, then the
        // millisecond time, then e.g. 4821.
        return "ORD" + System.currentTimeMillis() + (1000 + new Random().nextInt(9000));
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /** Opens a Telegram link in the Telegram app when installed, else in the browser. */
    public static void openTelegram(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("org.telegram.messenger");
        // setPackage pins the intent to the Telegram app. When nothing resolves, clearing it lets
        // any app that views the link take it, usually a browser. If no app can handle it at all,
        // startActivity throws ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        context.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network when this is null, and the check treats that as offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Records an event of the app (e.g. "login_logout") in the log. */
    public static void logEvent(String event) {
        Log.i("AppEvent", event);
    }

    /** "₹ 100" for "100". */
    public static String formatAmount(String amount) {
        return "\u20b9 " + amount;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isValidEmail(String email) {
        // A null email is rejected before matching. matches() needs the whole string to fit the
        // pattern, so leading or trailing spaces fail.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(View view, String message) {
        showSnackbar(view, message);
    }

    /** Whether the app may read the storage; if not, asks for it (request 123). */
    public static boolean checkReadStoragePermission(Context context) {
        return checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Whether the app may write the storage; if not, asks for it (request 123). */
    public static boolean checkWriteStoragePermission(Context context) {
        return checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts a request, but
     * only if context is an Activity, and still returns false. The user's answer arrives later in
     * that activity's onRequestPermissionsResult with code 123, so callers try again from there.
     */
    private static boolean checkPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 123);
        }
        return false;
    }

    /** The photo at path turned upright as its EXIF orientation says. */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three plain rotations are handled. A missing tag reads as normal, and mirrored
        // or transposed orientations also give 0, so in those cases the bitmap comes back
        // untouched.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result is a new bitmap, with width and height swapped for 90 and 270 degrees:
        // 400x300 becomes 300x400. This code does not recycle the input.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A unique id for a payment: the time and a random part. */
    public static String generateTxnId() {
        return "TXN" + System.currentTimeMillis() + (1000 + new Random().nextInt(9000));
    }

    /** Asks the user to fill in the profile (name and state) that joining a contest needs. */
    public static void showCompleteProfileDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Please complete your profile (name and state) before joining a contest.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static double roundTo(double value, int places) {
        // new BigDecimal(double) takes the exact binary value, so roundTo(2.675, 2) gives 2.67,
        // because 2.675 is stored as slightly less. HALF_UP applies only to that exact value.
        return new BigDecimal(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** True when files may be written to the shared Download folder; otherwise asks for the permission. */
    public static boolean canDownload(Context context) {
        // From Android 10 (Q) on this returns true without checking the permission. Below that, a
        // missing permission is requested with code 1, not the 123 used by checkPermission, and
        // false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        return false;
    }
}
