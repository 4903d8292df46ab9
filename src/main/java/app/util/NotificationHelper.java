/*
 * Posts a notification for a push message. It makes sure the channel exists and points the tap at
 * the app's launch activity. When a picture address is given, it downloads the picture with
 * Picasso to show as a big picture. Each call posts a separate notification.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.zalrelin.play11.R;

/** Shows a push message as a notification (with its picture when it has one); a tap opens the app. */
public class NotificationHelper {

    private static final String CHANNEL_ID = "play11_notifications";
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /** Loads the picture itself, so it must not run on the main thread when imageUrl is given. */
    public void show(String title, String message, String imageUrl) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values does nothing, so
            // repeating this on every call leaves the channel as it is.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
        // PendingIntent. FLAG_IMMUTABLE is required for apps targeting Android 12 and higher.
        PendingIntent tap = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.alarm_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(tap)
                .setAutoCancel(true);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            try {
                // Picasso's get() loads synchronously and throws on the main thread. The catch
                // logs that, or any other load failure, and the notification is posted with the
                // text style only.
                Bitmap picture = Picasso.get().load(imageUrl).get();
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(message));
            } catch (Exception e) {
                AppUtils2.logDebug("NotificationHelper", "no picture " + imageUrl + ": " + e);
            }
        }
        // The id is the current time cut to an int, so each message gets its own notification
        // instead of replacing the last one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
