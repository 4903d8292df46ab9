// Stand-in for com.google.firebase.analytics.connector.AnalyticsConnector.
package u6;

public class a_2 {
}
