// Stand-in for a Firebase In-App Messaging Dagger factory (GrpcChannelModule channel).
package h8;

public final class b0_2 implements javax.inject.Provider<u9.d_2> {
    private final javax.inject.Provider<String> host;

    private b0_2(javax.inject.Provider<String> host) {
        this.host = host;
    }

    public static javax.inject.Provider<u9.d_2> a(h8.a0_2 module, javax.inject.Provider<String> host) {
        return new b0_2(host);
    }

    @Override
    public u9.d_2 get() {
        return new u9.d_2(host.get());
    }
}
