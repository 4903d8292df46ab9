/* Stand-in for Play services' ResultCallback. */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {

    void onResult(R result);
}
