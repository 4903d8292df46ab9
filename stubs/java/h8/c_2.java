// Stand-in for a Firebase In-App Messaging Dagger factory (AnalyticsEventsModule events helper).
package h8;

public final class c_2 implements ib.a_2<f8.a_2> {
    private final ib.a_2<f8.b_2> analyticsEventsManager;

    private c_2(ib.a_2<f8.b_2> analyticsEventsManager) {
        this.analyticsEventsManager = analyticsEventsManager;
    }

    public static ib.a_2<f8.a_2> a(h8.a_2 module, ib.a_2<f8.b_2> analyticsEventsManager) {
        return new c_2(analyticsEventsManager);
    }

    @Override
    public f8.a_2 get() {
        return new f8.a_2(analyticsEventsManager.get());
    }
}
