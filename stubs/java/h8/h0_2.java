// Stand-in for a Firebase In-App Messaging Dagger factory (ProtoStorageClientModule campaign cache storage).
package h8;

public final class h0_2 implements javax.inject.Provider<f8.e2_2> {
    private final javax.inject.Provider<android.app.Application> application;

    private h0_2(javax.inject.Provider<android.app.Application> application) {
        this.application = application;
    }

    /**
     * Ignores module, which Dagger's factory stores and calls in get().
     */
    public static javax.inject.Provider<f8.e2_2> a(h8.g0_2 module, javax.inject.Provider<android.app.Application> application) {
        return new h0_2(application);
    }

    @Override
    public f8.e2_2 get() {
        return new f8.e2_2(application.get(), "campaigns");
    }
}
