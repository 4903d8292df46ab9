/*
 * Stand-in for Play services' GoogleSignInApi. The sign-in screen is not here: the result carries the
 * account a test set with setSignedInAccount, else it is "cancelled" (status 12501). Nobody is signed in
 * unless a test's own call sets it.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static GoogleSignInAccount signedInAccount;

    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * The intent is ignored, so the result depends only on setSignedInAccount; Play services reads
     * the account from the returned data.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (signedInAccount != null) {
            return new GoogleSignInResult(signedInAccount, new Status(0));
        }
        return new GoogleSignInResult(null, new Status(12501));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        signedInAccount = null;
        return new PendingResult<>(new Status(0));
    }
}
