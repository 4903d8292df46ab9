// Stand-in for the Firebase In-App Messaging ApiClient.
package f8;

public class c_2 {
    private final f8.i0_2 grpcClient;
    private final android.app.Application application;
    private final f8.l_2 dataCollectionHelper;
    private final f8.f2_2 providerInstaller;

    public c_2(f8.i0_2 grpcClient, android.app.Application application, f8.l_2 dataCollectionHelper, f8.f2_2 providerInstaller) {
        this.grpcClient = grpcClient;
        this.application = application;
        this.dataCollectionHelper = dataCollectionHelper;
        this.providerInstaller = providerInstaller;
    }
}
