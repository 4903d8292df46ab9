// Stand-in for a Firebase In-App Messaging Dagger factory (Schedulers).
package f8;

public final class w2_2 implements ib.a_2<f8.v2_2> {
    private final ib.a_2<la.p_2> io;
    private final ib.a_2<la.p_2> compute;
    private final ib.a_2<la.p_2> mainThread;

    private w2_2(ib.a_2<la.p_2> io, ib.a_2<la.p_2> compute, ib.a_2<la.p_2> mainThread) {
        this.io = io;
        this.compute = compute;
        this.mainThread = mainThread;
    }

    public static ib.a_2<f8.v2_2> a(ib.a_2<la.p_2> io, ib.a_2<la.p_2> compute, ib.a_2<la.p_2> mainThread) {
        return new w2_2(io, compute, mainThread);
    }

    @Override
    public f8.v2_2 get() {
        return new f8.v2_2(io.get(), compute.get(), mainThread.get());
    }
}
