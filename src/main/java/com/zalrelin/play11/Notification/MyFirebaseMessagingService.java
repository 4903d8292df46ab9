/*
 * Handles incoming Firebase messages that carry a data payload or a notification. Each one raises
 * a stored notification counter, sends a local "pushNotification" broadcast, and then shows a
 * notification built from a JSON string under the "data" key. If reading that JSON fails for any
 * reason, it uses the notification's title and body instead. A notification titled "inactive" (in
 * any letter case) instead clears the user session and opens the login screen in a fresh task.
 */
package com.zalrelin.play11.Notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalrelin.play11.activity.LoginActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import model.UserSession2;

import app.util.NotificationHelper;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages with neither a data payload nor a notification are ignored entirely.
        if (remoteMessage.getData().size() > 0 || remoteMessage.getNotification() != null) {


            SharedPreferences pref
                    = getSharedPreferences("NOTIFICATION_COUNT", Context.MODE_PRIVATE);
            // A missing key counts as 0, so the first message stores 1; a stored 3 becomes 4.
            int notificationCount = pref.getInt("notificationCount", 0);
            notificationCount = notificationCount + 1;
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("notificationCount", notificationCount);
            editor.apply();


            Intent intent = new Intent("pushNotification");
            // Goes only to receivers registered in this app and is sent before any notification is
            // shown.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);


            try {

                // A missing "data" key or a missing title, message or image field throws here and
                // falls through to the notification payload.
                JSONObject data = new JSONObject((String) remoteMessage.getData().get("data"));
                String title = data.getString("title");
                String body = data.getString("message");
                String image = data.getString("image");
                NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                notificationHelper.show(title, body, image);
            } catch (Exception e) {
                // A data-only message whose JSON could not be read shows nothing, although the
                // counter and the broadcast have already happened.
                if (remoteMessage.getNotification() == null) {
                    return;
                }
                String title = remoteMessage.getNotification().getTitle();
                String body = remoteMessage.getNotification().getBody();

                if (title.equalsIgnoreCase("inactive")) {

                    UserSession2.clearSession();
                    Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                    // NEW_TASK is needed to start an activity from a service context, and
                    // CLEAR_TASK removes the app's existing activities from that task.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent1);

                } else {
                    NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                    // No image is passed for notification-payload messages, so an empty string is
                    // passed.
                    notificationHelper.show(title, body,"");


                }
            }
        }
    }
}
