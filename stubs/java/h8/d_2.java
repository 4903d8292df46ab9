// Stand-in for a Firebase In-App Messaging Dagger factory (AnalyticsEventsModule analytics events manager).
package h8;

public final class d_2 implements javax.inject.Provider<f8.b_2> {
    private final javax.inject.Provider<u6.a_2> analyticsConnector;

    private d_2(javax.inject.Provider<u6.a_2> analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    public static javax.inject.Provider<f8.b_2> a(h8.a_2 module, javax.inject.Provider<u6.a_2> analyticsConnector) {
        return new d_2(analyticsConnector);
    }

    @Override
    public f8.b_2 get() {
        return new f8.b_2(analyticsConnector.get());
    }
}
