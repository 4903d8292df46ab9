// Stand-in for a Firebase In-App Messaging Dagger factory (SchedulerModule main thread scheduler).
package h8;

public final class o0_2 implements javax.inject.Provider<io.reactivex.Scheduler> {
    private o0_2() {
    }

    public static javax.inject.Provider<io.reactivex.Scheduler> a(h8.l0_2 module) {
        return new o0_2();
    }

    @Override
    public io.reactivex.Scheduler get() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
