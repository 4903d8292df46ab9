// Stand-in for a Firebase In-App Messaging Dagger module (AppMeasurementModule).
package h8;

public final class k_2 {
    final u6.a_2 analyticsConnector;
    final w7.d_2 subscriber;

    public k_2(u6.a_2 analyticsConnector, w7.d_2 subscriber) {
        this.analyticsConnector = analyticsConnector;
        this.subscriber = subscriber;
    }
}
