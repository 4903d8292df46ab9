// Stand-in for a Firebase In-App Messaging Dagger factory (ProtoStorageClientModule campaign cache storage).
package h8;

public final class h0_2 implements ib.a_2<f8.e2_2> {
    private final ib.a_2<android.app.Application> application;

    private h0_2(ib.a_2<android.app.Application> application) {
        this.application = application;
    }

    public static ib.a_2<f8.e2_2> a(h8.g0_2 module, ib.a_2<android.app.Application> application) {
        return new h0_2(application);
    }

    @Override
    public f8.e2_2 get() {
        return new f8.e2_2(application.get(), "campaigns");
    }
}
