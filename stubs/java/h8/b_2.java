// Stand-in for a Firebase In-App Messaging Dagger factory (AnalyticsEventsModule analytics connector events).
package h8;

public final class b_2 implements javax.inject.Provider<io.reactivex.flowables.ConnectableFlowable<String>> {
    private b_2() {
    }

    public static javax.inject.Provider<io.reactivex.flowables.ConnectableFlowable<String>> a(h8.a_2 module, javax.inject.Provider<f8.b_2> analyticsEventsManager) {
        return new b_2();
    }

    @Override
    public io.reactivex.flowables.ConnectableFlowable<String> get() {
        // Never emits, unlike the library's stream of analytics events.
        return io.reactivex.Flowable.<String>never().publish();
    }
}
