/* Stand-in for Play services' Status: 0 is success; sign-in uses 12501 for "cancelled". */
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        // Unlike Play services, negative codes fail here.
        return statusCode == 0;
    }
}
