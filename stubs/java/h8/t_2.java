// Stand-in for a Firebase In-App Messaging Dagger factory (ClearcutLoggerClientModule clearcut logger).
package h8;

public final class t_2 implements javax.inject.Provider<com.google.android.gms.clearcut.ClearcutLogger> {
    private final javax.inject.Provider<android.app.Application> application;

    private t_2(javax.inject.Provider<android.app.Application> application) {
        this.application = application;
    }

    /**
     * Ignores module, which Dagger's factory stores and calls in get().
     */
    public static javax.inject.Provider<com.google.android.gms.clearcut.ClearcutLogger> a(h8.r_2 module, javax.inject.Provider<android.app.Application> application) {
        return new t_2(application);
    }

    @Override
    public com.google.android.gms.clearcut.ClearcutLogger get() {
        return new com.google.android.gms.clearcut.ClearcutLogger(application.get());
    }
}
