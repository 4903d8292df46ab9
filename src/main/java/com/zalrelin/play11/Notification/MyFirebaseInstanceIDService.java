/*
 * Receives Firebase instance ID token refreshes, reads the new token and hands it to
 * sendTokenToServer.
 */
package com.zalrelin.play11.Notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
    }
}
