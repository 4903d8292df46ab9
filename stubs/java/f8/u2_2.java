// Stand-in for a Firebase In-App Messaging Dagger factory (RateLimiterClient).
package f8;

/**
 * Implements plain Provider; Dagger's generated factories implement dagger.internal.Factory
 * instead.
 */
public final class u2_2 implements javax.inject.Provider<f8.t2_2> {
    private final javax.inject.Provider<f8.e2_2> storageClient;
    private final javax.inject.Provider<i8.a_2> clock;

    private u2_2(javax.inject.Provider<f8.e2_2> storageClient, javax.inject.Provider<i8.a_2> clock) {
        this.storageClient = storageClient;
        this.clock = clock;
    }

    public static javax.inject.Provider<f8.t2_2> a(javax.inject.Provider<f8.e2_2> storageClient, javax.inject.Provider<i8.a_2> clock) {
        return new u2_2(storageClient, clock);
    }

    @Override
    public f8.t2_2 get() {
        return new f8.t2_2(storageClient.get(), clock.get());
    }
}
