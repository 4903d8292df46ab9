// Stand-in for a Firebase In-App Messaging Dagger factory (RateLimiterClient).
package f8;

public final class u2_2 implements ib.a_2<f8.t2_2> {
    private final ib.a_2<f8.e2_2> storageClient;
    private final ib.a_2<i8.a_2> clock;

    private u2_2(ib.a_2<f8.e2_2> storageClient, ib.a_2<i8.a_2> clock) {
        this.storageClient = storageClient;
        this.clock = clock;
    }

    public static ib.a_2<f8.t2_2> a(ib.a_2<f8.e2_2> storageClient, ib.a_2<i8.a_2> clock) {
        return new u2_2(storageClient, clock);
    }

    @Override
    public f8.t2_2 get() {
        return new f8.t2_2(storageClient.get(), clock.get());
    }
}
