package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

public class AppUtils2 {

    public static void logDebug(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, "" + message);
    }

    public static String nullToEmpty(String value) {
        return value == null || value.equalsIgnoreCase("null") ? "" : value;
    }

    /** A unique id for an order: the time and a random part. */
    public static String generateOrderId() {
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
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        context.startActivity(intent);
    }

    /** A unique id for a payment: the time and a random part. */
    public static String generateTxnId() {
        return "TXN" + System.currentTimeMillis() + (1000 + new Random().nextInt(9000));
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /** Asks the user to fill in the profile (name and state) that joining a contest needs. */
    public static void showCompleteProfileDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Please complete your profile (name and state) before joining a contest.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static double roundTo(double value, int places) {
        return new BigDecimal(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** True when files may be written to the shared Download folder; otherwise asks for the permission. */
    public static boolean canDownload(Context context) {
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
