// Stand-in for the Firebase In-App Messaging Schedulers (io, compute, main thread).
package f8;

public class v2_2 {
    private final io.reactivex.Scheduler ioScheduler;
    private final io.reactivex.Scheduler computeScheduler;
    private final io.reactivex.Scheduler mainThreadScheduler;

    public v2_2(io.reactivex.Scheduler ioScheduler, io.reactivex.Scheduler computeScheduler, io.reactivex.Scheduler mainThreadScheduler) {
        this.ioScheduler = ioScheduler;
        this.computeScheduler = computeScheduler;
        this.mainThreadScheduler = mainThreadScheduler;
    }
}
