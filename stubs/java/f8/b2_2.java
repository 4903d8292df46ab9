// Stand-in for the Firebase In-App Messaging MetricsLoggerClient.
package f8;

public class b2_2 {
    private final com.google.android.gms.clearcut.ClearcutLogger clearcutLogger;
    private final u6.a_2 analyticsConnector;
    private final com.google.firebase.iid.FirebaseInstanceId firebaseInstanceId;
    private final i8.a_2 clock;
    private final f8.p_2 developerListenerManager;

    public b2_2(com.google.android.gms.clearcut.ClearcutLogger clearcutLogger, u6.a_2 analyticsConnector, com.google.firebase.iid.FirebaseInstanceId firebaseInstanceId, i8.a_2 clock, f8.p_2 developerListenerManager) {
        this.clearcutLogger = clearcutLogger;
        this.analyticsConnector = analyticsConnector;
        this.firebaseInstanceId = firebaseInstanceId;
        this.clock = clock;
        this.developerListenerManager = developerListenerManager;
    }
}
