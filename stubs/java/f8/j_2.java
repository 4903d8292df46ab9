// Stand-in for a Firebase In-App Messaging Dagger factory (CampaignCacheClient).
package f8;

public final class j_2 implements javax.inject.Provider<f8.i_2> {
    private final javax.inject.Provider<f8.e2_2> storageClient;
    private final javax.inject.Provider<android.app.Application> application;
    private final javax.inject.Provider<i8.a_2> clock;

    private j_2(javax.inject.Provider<f8.e2_2> storageClient, javax.inject.Provider<android.app.Application> application, javax.inject.Provider<i8.a_2> clock) {
        this.storageClient = storageClient;
        this.application = application;
        this.clock = clock;
    }

    public static javax.inject.Provider<f8.i_2> a(javax.inject.Provider<f8.e2_2> storageClient, javax.inject.Provider<android.app.Application> application, javax.inject.Provider<i8.a_2> clock) {
        return new j_2(storageClient, application, clock);
    }

    @Override
    public f8.i_2 get() {
        return new f8.i_2(storageClient.get(), application.get(), clock.get());
    }
}
