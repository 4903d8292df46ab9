/*
 * A non-empty user id in UserSession2 counts as signed in. All launch extras are copied unchanged
 * onto the next intent, and the splash finishes at once, so back never returns to it.
 */
package com.zalrelin.play11.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import model.UserSession2;

/**
 * The launcher: opens the home screen for a signed-in user, the sign-in choices otherwise, passing on
 * what the launch carried (invite_code, isAddCash, isReferNow).
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = !UserSession2.getInstance().getUserId().isEmpty();
        Intent next = new Intent(this, signedIn ? MainActivity.class : AfterSplashActivity.class);
        // A launch with no extras passes none on.
        if (getIntent().getExtras() != null) {
            next.putExtras(getIntent().getExtras());
        }
        startActivity(next);
        finish();
    }
}
