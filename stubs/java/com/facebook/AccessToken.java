/*
 * Stand-in for the Facebook SDK's AccessToken: the account signed in to Facebook. Nobody is signed in
 * unless a test's own call sets one with setCurrentAccessToken.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String userId;
    private final String name;
    private final String email;

    /**
     * Unlike the SDK's token, this one holds a name and email, which GraphRequest reads back.
     */
    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    String getName() {
        return name;
    }

    String getEmail() {
        return email;
    }
}
