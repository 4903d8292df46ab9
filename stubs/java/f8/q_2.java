// Stand-in for the Firebase In-App Messaging DisplayCallbacksFactory.
package f8;

public class q_2 {
    private final f8.r0_2 impressionStorageClient;
    private final i8.a_2 clock;
    private final f8.v2_2 schedulers;
    private final f8.t2_2 rateLimiterClient;
    private final f8.i_2 campaignCacheClient;
    private final com.google.firebase.inappmessaging.model.j_2 appForegroundRateLimit;
    private final f8.b2_2 metricsLoggerClient;
    private final f8.l_2 dataCollectionHelper;

    public q_2(f8.r0_2 impressionStorageClient, i8.a_2 clock, f8.v2_2 schedulers, f8.t2_2 rateLimiterClient, f8.i_2 campaignCacheClient, com.google.firebase.inappmessaging.model.j_2 appForegroundRateLimit, f8.b2_2 metricsLoggerClient, f8.l_2 dataCollectionHelper) {
        this.impressionStorageClient = impressionStorageClient;
        this.clock = clock;
        this.schedulers = schedulers;
        this.rateLimiterClient = rateLimiterClient;
        this.campaignCacheClient = campaignCacheClient;
        this.appForegroundRateLimit = appForegroundRateLimit;
        this.metricsLoggerClient = metricsLoggerClient;
        this.dataCollectionHelper = dataCollectionHelper;
    }
}
