package com.zalrelin.play11.Notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void f() {
        // The token read here is passed straight to sendTokenToServer.
        String refreshedToken = FirebaseInstanceId.b().c();
        sendTokenToServer(refreshedToken);
    }

    private void sendTokenToServer(String token) {
    }
}
