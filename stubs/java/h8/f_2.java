// Stand-in for a Firebase In-App Messaging Dagger factory (ApiClientModule api client).
package h8;

public final class f_2 implements javax.inject.Provider<f8.c_2> {
    private final javax.inject.Provider<f8.i0_2> grpcClient;
    private final javax.inject.Provider<android.app.Application> application;
    private final javax.inject.Provider<f8.l_2> dataCollectionHelper;
    private final javax.inject.Provider<f8.f2_2> providerInstaller;

    private f_2(javax.inject.Provider<f8.i0_2> grpcClient, javax.inject.Provider<android.app.Application> application, javax.inject.Provider<f8.l_2> dataCollectionHelper, javax.inject.Provider<f8.f2_2> providerInstaller) {
        this.grpcClient = grpcClient;
        this.application = application;
        this.dataCollectionHelper = dataCollectionHelper;
        this.providerInstaller = providerInstaller;
    }

    public static javax.inject.Provider<f8.c_2> a(h8.e_2 module, javax.inject.Provider<f8.i0_2> grpcClient, javax.inject.Provider<android.app.Application> application, javax.inject.Provider<f8.l_2> dataCollectionHelper, javax.inject.Provider<f8.f2_2> providerInstaller) {
        return new f_2(grpcClient, application, dataCollectionHelper, providerInstaller);
    }

    @Override
    public f8.c_2 get() {
        return new f8.c_2(grpcClient.get(), application.get(), dataCollectionHelper.get(), providerInstaller.get());
    }
}
