// Stand-in for the Firebase In-App Messaging AnalyticsEventsManager.
package f8;

public class b_2 {
    private final u6.a_2 analyticsConnector;

    public b_2(u6.a_2 analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }
}
