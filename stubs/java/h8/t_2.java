// Stand-in for a Firebase In-App Messaging Dagger factory (ClearcutLoggerClientModule clearcut logger).
package h8;

public final class t_2 implements javax.inject.Provider<r4.a_2> {
    private final javax.inject.Provider<android.app.Application> application;

    private t_2(javax.inject.Provider<android.app.Application> application) {
        this.application = application;
    }

    public static javax.inject.Provider<r4.a_2> a(h8.r_2 module, javax.inject.Provider<android.app.Application> application) {
        return new t_2(application);
    }

    @Override
    public r4.a_2 get() {
        return new r4.a_2(application.get());
    }
}
