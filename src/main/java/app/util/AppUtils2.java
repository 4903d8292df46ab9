package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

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

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
