// Stand-in for a Firebase In-App Messaging Dagger factory (DisplayCallbacksFactory).
package f8;

public final class r_2 implements ib.a_2<f8.q_2> {
    private final ib.a_2<f8.r0_2> impressionStorageClient;
    private final ib.a_2<i8.a_2> clock;
    private final ib.a_2<f8.v2_2> schedulers;
    private final ib.a_2<f8.t2_2> rateLimiterClient;
    private final ib.a_2<f8.i_2> campaignCacheClient;
    private final ib.a_2<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit;
    private final ib.a_2<f8.b2_2> metricsLoggerClient;
    private final ib.a_2<f8.l_2> dataCollectionHelper;

    private r_2(ib.a_2<f8.r0_2> impressionStorageClient, ib.a_2<i8.a_2> clock, ib.a_2<f8.v2_2> schedulers, ib.a_2<f8.t2_2> rateLimiterClient, ib.a_2<f8.i_2> campaignCacheClient, ib.a_2<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit, ib.a_2<f8.b2_2> metricsLoggerClient, ib.a_2<f8.l_2> dataCollectionHelper) {
        this.impressionStorageClient = impressionStorageClient;
        this.clock = clock;
        this.schedulers = schedulers;
        this.rateLimiterClient = rateLimiterClient;
        this.campaignCacheClient = campaignCacheClient;
        this.appForegroundRateLimit = appForegroundRateLimit;
        this.metricsLoggerClient = metricsLoggerClient;
        this.dataCollectionHelper = dataCollectionHelper;
    }

    public static ib.a_2<f8.q_2> a(ib.a_2<f8.r0_2> impressionStorageClient, ib.a_2<i8.a_2> clock, ib.a_2<f8.v2_2> schedulers, ib.a_2<f8.t2_2> rateLimiterClient, ib.a_2<f8.i_2> campaignCacheClient, ib.a_2<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit, ib.a_2<f8.b2_2> metricsLoggerClient, ib.a_2<f8.l_2> dataCollectionHelper) {
        return new r_2(impressionStorageClient, clock, schedulers, rateLimiterClient, campaignCacheClient, appForegroundRateLimit, metricsLoggerClient, dataCollectionHelper);
    }

    @Override
    public f8.q_2 get() {
        return new f8.q_2(impressionStorageClient.get(), clock.get(), schedulers.get(), rateLimiterClient.get(), campaignCacheClient.get(), appForegroundRateLimit.get(), metricsLoggerClient.get(), dataCollectionHelper.get());
    }
}
