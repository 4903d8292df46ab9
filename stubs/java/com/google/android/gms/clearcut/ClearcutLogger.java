// Stand-in for com.google.android.gms.clearcut.ClearcutLogger.
package com.google.android.gms.clearcut;

public class ClearcutLogger {
    private final android.app.Application application;

    public ClearcutLogger(android.app.Application application) {
        this.application = application;
    }
}
