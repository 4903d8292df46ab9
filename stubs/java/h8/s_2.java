// Stand-in for a Firebase In-App Messaging Dagger factory (ClearcutLoggerClientModule metrics logger client).
package h8;

public final class s_2 implements javax.inject.Provider<f8.b2_2> {
    private final javax.inject.Provider<com.google.android.gms.clearcut.ClearcutLogger> clearcutLogger;
    private final javax.inject.Provider<u6.a_2> analyticsConnector;
    private final javax.inject.Provider<com.google.firebase.iid.FirebaseInstanceId> firebaseInstanceId;
    private final javax.inject.Provider<i8.a_2> clock;
    private final javax.inject.Provider<f8.p_2> developerListenerManager;

    private s_2(javax.inject.Provider<com.google.android.gms.clearcut.ClearcutLogger> clearcutLogger, javax.inject.Provider<u6.a_2> analyticsConnector, javax.inject.Provider<com.google.firebase.iid.FirebaseInstanceId> firebaseInstanceId, javax.inject.Provider<i8.a_2> clock, javax.inject.Provider<f8.p_2> developerListenerManager) {
        this.clearcutLogger = clearcutLogger;
        this.analyticsConnector = analyticsConnector;
        this.firebaseInstanceId = firebaseInstanceId;
        this.clock = clock;
        this.developerListenerManager = developerListenerManager;
    }

    public static javax.inject.Provider<f8.b2_2> a(h8.r_2 module, javax.inject.Provider<com.google.android.gms.clearcut.ClearcutLogger> clearcutLogger, javax.inject.Provider<u6.a_2> analyticsConnector, javax.inject.Provider<com.google.firebase.iid.FirebaseInstanceId> firebaseInstanceId, javax.inject.Provider<i8.a_2> clock, javax.inject.Provider<f8.p_2> developerListenerManager) {
        return new s_2(clearcutLogger, analyticsConnector, firebaseInstanceId, clock, developerListenerManager);
    }

    @Override
    public f8.b2_2 get() {
        return new f8.b2_2(clearcutLogger.get(), analyticsConnector.get(), firebaseInstanceId.get(), clock.get(), developerListenerManager.get());
    }
}
