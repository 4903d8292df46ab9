// Stand-in for a Firebase In-App Messaging Dagger factory (ApiClientModule api client).
package h8;

public final class f_2 implements ib.a_2<f8.c_2> {
    private final ib.a_2<f8.i0_2> grpcClient;
    private final ib.a_2<android.app.Application> application;
    private final ib.a_2<f8.l_2> dataCollectionHelper;
    private final ib.a_2<f8.f2_2> providerInstaller;

    private f_2(ib.a_2<f8.i0_2> grpcClient, ib.a_2<android.app.Application> application, ib.a_2<f8.l_2> dataCollectionHelper, ib.a_2<f8.f2_2> providerInstaller) {
        this.grpcClient = grpcClient;
        this.application = application;
        this.dataCollectionHelper = dataCollectionHelper;
        this.providerInstaller = providerInstaller;
    }

    public static ib.a_2<f8.c_2> a(h8.e_2 module, ib.a_2<f8.i0_2> grpcClient, ib.a_2<android.app.Application> application, ib.a_2<f8.l_2> dataCollectionHelper, ib.a_2<f8.f2_2> providerInstaller) {
        return new f_2(grpcClient, application, dataCollectionHelper, providerInstaller);
    }

    @Override
    public f8.c_2 get() {
        return new f8.c_2(grpcClient.get(), application.get(), dataCollectionHelper.get(), providerInstaller.get());
    }
}
