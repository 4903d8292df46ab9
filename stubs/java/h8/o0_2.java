// Stand-in for a Firebase In-App Messaging Dagger factory (SchedulerModule main thread scheduler).
package h8;

public final class o0_2 implements javax.inject.Provider<la.p_2> {
    private o0_2() {
    }

    public static javax.inject.Provider<la.p_2> a(h8.l0_2 module) {
        return new o0_2();
    }

    @Override
    public la.p_2 get() {
        return new la.p_2();
    }
}
