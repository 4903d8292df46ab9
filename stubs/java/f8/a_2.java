// Stand-in for a Firebase In-App Messaging analytics events helper.
package f8;

public class a_2 {
    private final f8.b_2 analyticsEventsManager;

    public a_2(f8.b_2 analyticsEventsManager) {
        this.analyticsEventsManager = analyticsEventsManager;
    }
}
