// Stand-in for a Firebase In-App Messaging Dagger factory (DisplayCallbacksFactory).
package f8;

public final class r_2 implements javax.inject.Provider<f8.q_2> {
    private final javax.inject.Provider<f8.r0_2> impressionStorageClient;
    private final javax.inject.Provider<i8.a_2> clock;
    private final javax.inject.Provider<f8.v2_2> schedulers;
    private final javax.inject.Provider<f8.t2_2> rateLimiterClient;
    private final javax.inject.Provider<f8.i_2> campaignCacheClient;
    private final javax.inject.Provider<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit;
    private final javax.inject.Provider<f8.b2_2> metricsLoggerClient;
    private final javax.inject.Provider<f8.l_2> dataCollectionHelper;

    private r_2(javax.inject.Provider<f8.r0_2> impressionStorageClient, javax.inject.Provider<i8.a_2> clock, javax.inject.Provider<f8.v2_2> schedulers, javax.inject.Provider<f8.t2_2> rateLimiterClient, javax.inject.Provider<f8.i_2> campaignCacheClient, javax.inject.Provider<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit, javax.inject.Provider<f8.b2_2> metricsLoggerClient, javax.inject.Provider<f8.l_2> dataCollectionHelper) {
        this.impressionStorageClient = impressionStorageClient;
        this.clock = clock;
        this.schedulers = schedulers;
        this.rateLimiterClient = rateLimiterClient;
        this.campaignCacheClient = campaignCacheClient;
        this.appForegroundRateLimit = appForegroundRateLimit;
        this.metricsLoggerClient = metricsLoggerClient;
        this.dataCollectionHelper = dataCollectionHelper;
    }

    public static javax.inject.Provider<f8.q_2> a(javax.inject.Provider<f8.r0_2> impressionStorageClient, javax.inject.Provider<i8.a_2> clock, javax.inject.Provider<f8.v2_2> schedulers, javax.inject.Provider<f8.t2_2> rateLimiterClient, javax.inject.Provider<f8.i_2> campaignCacheClient, javax.inject.Provider<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit, javax.inject.Provider<f8.b2_2> metricsLoggerClient, javax.inject.Provider<f8.l_2> dataCollectionHelper) {
        return new r_2(impressionStorageClient, clock, schedulers, rateLimiterClient, campaignCacheClient, appForegroundRateLimit, metricsLoggerClient, dataCollectionHelper);
    }

    @Override
    public f8.q_2 get() {
        return new f8.q_2(impressionStorageClient.get(), clock.get(), schedulers.get(), rateLimiterClient.get(), campaignCacheClient.get(), appForegroundRateLimit.get(), metricsLoggerClient.get(), dataCollectionHelper.get());
    }
}
