// Stand-in for a Firebase In-App Messaging Dagger factory (ProviderInstaller).
package f8;

public final class g2_2 implements javax.inject.Provider<f8.f2_2> {
    private final javax.inject.Provider<android.app.Application> application;

    private g2_2(javax.inject.Provider<android.app.Application> application) {
        this.application = application;
    }

    public static javax.inject.Provider<f8.f2_2> a(javax.inject.Provider<android.app.Application> application) {
        return new g2_2(application);
    }

    @Override
    public f8.f2_2 get() {
        return new f8.f2_2(application.get());
    }
}
