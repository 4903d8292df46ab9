// Stand-in for the Firebase In-App Messaging CampaignCacheClient.
package f8;

public class i_2 {
    private final f8.e2_2 storageClient;
    private final android.app.Application application;
    private final i8.a_2 clock;

    public i_2(f8.e2_2 storageClient, android.app.Application application, i8.a_2 clock) {
        this.storageClient = storageClient;
        this.application = application;
        this.clock = clock;
    }
}
