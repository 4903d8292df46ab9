/*
 * Stand-in for Play services' GoogleApiClient. The app builds it but never connects it, so it is not
 * connected.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private boolean connected;

    private GoogleApiClient() {
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /**
         * Ignores api and options; Play services' builder records them for connecting.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
