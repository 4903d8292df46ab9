// Stand-in for a Firebase In-App Messaging Dagger factory (InAppMessageStreamManager).
package f8;

/**
 * Implements javax.inject.Provider directly, and a returns that interface; Dagger's generated
 * factories implement dagger.internal.Factory, a Provider subtype, and their create method returns
 * the factory class.
 */
public final class z1_2 implements javax.inject.Provider<f8.y1_2> {
    private final javax.inject.Provider<io.reactivex.flowables.ConnectableFlowable<String>> appForegroundEventFlowable;
    private final javax.inject.Provider<f8.i_2> campaignCacheClient;
    private final javax.inject.Provider<i8.a_2> clock;
    private final javax.inject.Provider<f8.c_2> apiClient;
    private final javax.inject.Provider<f8.b_2> analyticsEventsManager;
    private final javax.inject.Provider<f8.v2_2> schedulers;
    private final javax.inject.Provider<f8.r0_2> impressionStorageClient;
    private final javax.inject.Provider<f8.t2_2> rateLimiterClient;
    private final javax.inject.Provider<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit;
    private final javax.inject.Provider<f8.y2_2> testDeviceHelper;

    private z1_2(javax.inject.Provider<io.reactivex.flowables.ConnectableFlowable<String>> appForegroundEventFlowable, javax.inject.Provider<f8.i_2> campaignCacheClient, javax.inject.Provider<i8.a_2> clock, javax.inject.Provider<f8.c_2> apiClient, javax.inject.Provider<f8.b_2> analyticsEventsManager, javax.inject.Provider<f8.v2_2> schedulers, javax.inject.Provider<f8.r0_2> impressionStorageClient, javax.inject.Provider<f8.t2_2> rateLimiterClient, javax.inject.Provider<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit, javax.inject.Provider<f8.y2_2> testDeviceHelper) {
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

    public static javax.inject.Provider<f8.y1_2> a(javax.inject.Provider<io.reactivex.flowables.ConnectableFlowable<String>> appForegroundEventFlowable, javax.inject.Provider<f8.i_2> campaignCacheClient, javax.inject.Provider<i8.a_2> clock, javax.inject.Provider<f8.c_2> apiClient, javax.inject.Provider<f8.b_2> analyticsEventsManager, javax.inject.Provider<f8.v2_2> schedulers, javax.inject.Provider<f8.r0_2> impressionStorageClient, javax.inject.Provider<f8.t2_2> rateLimiterClient, javax.inject.Provider<com.google.firebase.inappmessaging.model.j_2> appForegroundRateLimit, javax.inject.Provider<f8.y2_2> testDeviceHelper) {
        return new z1_2(appForegroundEventFlowable, campaignCacheClient, clock, apiClient, analyticsEventsManager, schedulers, impressionStorageClient, rateLimiterClient, appForegroundRateLimit, testDeviceHelper);
    }

    @Override
    public f8.y1_2 get() {
        return new f8.y1_2(appForegroundEventFlowable.get(), campaignCacheClient.get(), clock.get(), apiClient.get(), analyticsEventsManager.get(), schedulers.get(), impressionStorageClient.get(), rateLimiterClient.get(), appForegroundRateLimit.get(), testDeviceHelper.get());
    }
}
