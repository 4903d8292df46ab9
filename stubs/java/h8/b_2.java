// Stand-in for a Firebase In-App Messaging Dagger factory (AnalyticsEventsModule analytics connector events).
package h8;

public final class b_2 implements javax.inject.Provider<qa.a_2<String>> {
    private b_2() {
    }

    public static javax.inject.Provider<qa.a_2<String>> a(h8.a_2 module, javax.inject.Provider<f8.b_2> analyticsEventsManager) {
        return new b_2();
    }

    @Override
    public qa.a_2<String> get() {
        return new qa.a_2<>();
    }
}
