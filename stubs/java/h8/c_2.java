// Stand-in for a Firebase In-App Messaging Dagger factory (AnalyticsEventsModule events helper).
package h8;

public final class c_2 implements javax.inject.Provider<f8.a_2> {
    private final javax.inject.Provider<f8.b_2> analyticsEventsManager;

    private c_2(javax.inject.Provider<f8.b_2> analyticsEventsManager) {
        this.analyticsEventsManager = analyticsEventsManager;
    }

    /**
     * Ignores module, which Dagger's factory stores and calls in get().
     */
    public static javax.inject.Provider<f8.a_2> a(h8.a_2 module, javax.inject.Provider<f8.b_2> analyticsEventsManager) {
        return new c_2(analyticsEventsManager);
    }

    @Override
    public f8.a_2 get() {
        return new f8.a_2(analyticsEventsManager.get());
    }
}
