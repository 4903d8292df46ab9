// Stand-in for a Firebase In-App Messaging Dagger factory (Schedulers).
package f8;

/**
 * Implements plain Provider, while Dagger's generated factories implement dagger.internal.Factory.
 */
public final class w2_2 implements javax.inject.Provider<f8.v2_2> {
    private final javax.inject.Provider<io.reactivex.Scheduler> io;
    private final javax.inject.Provider<io.reactivex.Scheduler> compute;
    private final javax.inject.Provider<io.reactivex.Scheduler> mainThread;

    private w2_2(javax.inject.Provider<io.reactivex.Scheduler> io, javax.inject.Provider<io.reactivex.Scheduler> compute, javax.inject.Provider<io.reactivex.Scheduler> mainThread) {
        this.io = io;
        this.compute = compute;
        this.mainThread = mainThread;
    }

    public static javax.inject.Provider<f8.v2_2> a(javax.inject.Provider<io.reactivex.Scheduler> io, javax.inject.Provider<io.reactivex.Scheduler> compute, javax.inject.Provider<io.reactivex.Scheduler> mainThread) {
        return new w2_2(io, compute, mainThread);
    }

    @Override
    public f8.v2_2 get() {
        return new f8.v2_2(io.get(), compute.get(), mainThread.get());
    }
}
