// Stand-in for the Firebase In-App Messaging Schedulers (io, compute, main thread).
package f8;

public class v2_2 {
    private final la.p_2 ioScheduler;
    private final la.p_2 computeScheduler;
    private final la.p_2 mainThreadScheduler;

    public v2_2(la.p_2 ioScheduler, la.p_2 computeScheduler, la.p_2 mainThreadScheduler) {
        this.ioScheduler = ioScheduler;
        this.computeScheduler = computeScheduler;
        this.mainThreadScheduler = mainThreadScheduler;
    }
}
