// Stand-in for a Firebase In-App Messaging Dagger factory (CampaignCacheClient).
package f8;

public final class j_2 implements ib.a_2<f8.i_2> {
    private final ib.a_2<f8.e2_2> storageClient;
    private final ib.a_2<android.app.Application> application;
    private final ib.a_2<i8.a_2> clock;

    private j_2(ib.a_2<f8.e2_2> storageClient, ib.a_2<android.app.Application> application, ib.a_2<i8.a_2> clock) {
        this.storageClient = storageClient;
        this.application = application;
        this.clock = clock;
    }

    public static ib.a_2<f8.i_2> a(ib.a_2<f8.e2_2> storageClient, ib.a_2<android.app.Application> application, ib.a_2<i8.a_2> clock) {
        return new j_2(storageClient, application, clock);
    }

    @Override
    public f8.i_2 get() {
        return new f8.i_2(storageClient.get(), application.get(), clock.get());
    }
}
