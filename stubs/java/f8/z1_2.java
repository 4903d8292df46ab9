// Stand-in for a Firebase In-App Messaging Dagger factory (InAppMessageStreamManager).
package f8;

public final class z1_2 implements ib.a_2<f8.y1_2> {
    private final ib.a_2<qa.a_2<String>> appForegroundEventFlowable;
    private final ib.a_2<f8.i_2> campaignCacheClient;
    private final ib.a_2<i8.a_2> clock;
    private final ib.a_2<f8.c_2> apiClient;
    private final ib.a_2<f8.b_2> analyticsEventsManager;
    private final ib.a_2<f8.v2_2> schedulers;
    private final ib.a_2<f8.r0_2> impressionStorageClient;
    private final ib.a_2<f8.t2_2> rateLimiterClient;
    private final ib.a_2<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit;
    private final ib.a_2<f8.y2_2> testDeviceHelper;

    private z1_2(ib.a_2<qa.a_2<String>> appForegroundEventFlowable, ib.a_2<f8.i_2> campaignCacheClient, ib.a_2<i8.a_2> clock, ib.a_2<f8.c_2> apiClient, ib.a_2<f8.b_2> analyticsEventsManager, ib.a_2<f8.v2_2> schedulers, ib.a_2<f8.r0_2> impressionStorageClient, ib.a_2<f8.t2_2> rateLimiterClient, ib.a_2<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit, ib.a_2<f8.y2_2> testDeviceHelper) {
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

    public static ib.a_2<f8.y1_2> a(ib.a_2<qa.a_2<String>> appForegroundEventFlowable, ib.a_2<f8.i_2> campaignCacheClient, ib.a_2<i8.a_2> clock, ib.a_2<f8.c_2> apiClient, ib.a_2<f8.b_2> analyticsEventsManager, ib.a_2<f8.v2_2> schedulers, ib.a_2<f8.r0_2> impressionStorageClient, ib.a_2<f8.t2_2> rateLimiterClient, ib.a_2<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit, ib.a_2<f8.y2_2> testDeviceHelper) {
        return new z1_2(appForegroundEventFlowable, campaignCacheClient, clock, apiClient, analyticsEventsManager, schedulers, impressionStorageClient, rateLimiterClient, appForegroundRateLimit, testDeviceHelper);
    }

    @Override
    public f8.y1_2 get() {
        return new f8.y1_2(appForegroundEventFlowable.get(), campaignCacheClient.get(), clock.get(), apiClient.get(), analyticsEventsManager.get(), schedulers.get(), impressionStorageClient.get(), rateLimiterClient.get(), appForegroundRateLimit.get(), testDeviceHelper.get());
    }
}
