// Stand-in for a Firebase In-App Messaging Dagger factory (SchedulerModule io scheduler).
package h8;

public final class n0_2 implements javax.inject.Provider<io.reactivex.Scheduler> {
    private n0_2() {
    }

    public static javax.inject.Provider<io.reactivex.Scheduler> a(h8.l0_2 module) {
        return new n0_2();
    }

    @Override
    public io.reactivex.Scheduler get() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
