// Stand-in for a Firebase In-App Messaging Dagger module (AnalyticsEventsModule).
package h8;

public final class a_2 {
    public a_2() {
    }
}
