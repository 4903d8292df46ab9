// Stand-in for a Firebase In-App Messaging Dagger factory (ClearcutLoggerClientModule metrics logger client).
package h8;

public final class s_2 implements ib.a_2<f8.b2_2> {
    private final ib.a_2<r4.a_2> clearcutLogger;
    private final ib.a_2<u6.a_2> analyticsConnector;
    private final ib.a_2<com.google.firebase.iid.FirebaseInstanceId> firebaseInstanceId;
    private final ib.a_2<i8.a_2> clock;
    private final ib.a_2<f8.p_2> developerListenerManager;

    private s_2(ib.a_2<r4.a_2> clearcutLogger, ib.a_2<u6.a_2> analyticsConnector, ib.a_2<com.google.firebase.iid.FirebaseInstanceId> firebaseInstanceId, ib.a_2<i8.a_2> clock, ib.a_2<f8.p_2> developerListenerManager) {
        this.clearcutLogger = clearcutLogger;
        this.analyticsConnector = analyticsConnector;
        this.firebaseInstanceId = firebaseInstanceId;
        this.clock = clock;
        this.developerListenerManager = developerListenerManager;
    }

    public static ib.a_2<f8.b2_2> a(h8.r_2 module, ib.a_2<r4.a_2> clearcutLogger, ib.a_2<u6.a_2> analyticsConnector, ib.a_2<com.google.firebase.iid.FirebaseInstanceId> firebaseInstanceId, ib.a_2<i8.a_2> clock, ib.a_2<f8.p_2> developerListenerManager) {
        return new s_2(clearcutLogger, analyticsConnector, firebaseInstanceId, clock, developerListenerManager);
    }

    @Override
    public f8.b2_2 get() {
        return new f8.b2_2(clearcutLogger.get(), analyticsConnector.get(), firebaseInstanceId.get(), clock.get(), developerListenerManager.get());
    }
}
