// Stand-in for a Firebase In-App Messaging Dagger factory (SchedulerModule compute scheduler).
package h8;

public final class m0_2 implements javax.inject.Provider<io.reactivex.Scheduler> {
    private m0_2() {
    }

    public static javax.inject.Provider<io.reactivex.Scheduler> a(h8.l0_2 module) {
        return new m0_2();
    }

    @Override
    public io.reactivex.Scheduler get() {
        return io.reactivex.schedulers.Schedulers.computation();
    }
}
