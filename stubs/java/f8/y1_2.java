// Stand-in for the Firebase In-App Messaging InAppMessageStreamManager.
package f8;

/**
 * Only holds its dependencies, whereas the library's InAppMessageStreamManager also builds the
 * in-app message stream from them.
 */
public class y1_2 {
    private final io.reactivex.flowables.ConnectableFlowable<String> appForegroundEventFlowable;
    private final f8.i_2 campaignCacheClient;
    private final i8.a_2 clock;
    private final f8.c_2 apiClient;
    private final f8.b_2 analyticsEventsManager;
    private final f8.v2_2 schedulers;
    private final f8.r0_2 impressionStorageClient;
    private final f8.t2_2 rateLimiterClient;
    private final com.google.firebase.inappmessaging.model.j_2 appForegroundRateLimit;
    private final f8.y2_2 testDeviceHelper;

    public y1_2(io.reactivex.flowables.ConnectableFlowable<String> appForegroundEventFlowable, f8.i_2 campaignCacheClient, i8.a_2 clock, f8.c_2 apiClient, f8.b_2 analyticsEventsManager, f8.v2_2 schedulers, f8.r0_2 impressionStorageClient, f8.t2_2 rateLimiterClient, com.google.firebase.inappmessaging.model.j_2 appForegroundRateLimit, f8.y2_2 testDeviceHelper) {
        this.appForegroundEventFlowable = appForegroundEventFlowable;
        this.campaignCacheClient = campaignCacheClient;
        this.clock = clock;
        this.apiClient = apiClient;
        this.analyticsEventsManager = analyticsEventsManager;
        this.schedulers = schedulers;
        this.impressionStorageClient = impressionStorageClient;
        this.rateLimiterClient = rateLimiterClient;
        this.appForegroundRateLimit = appForegroundRateLimit;
        this.testDeviceHelper = testDeviceHelper;
    }
}
