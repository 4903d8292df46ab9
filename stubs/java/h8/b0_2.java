// Stand-in for a Firebase In-App Messaging Dagger factory (GrpcChannelModule channel).
package h8;

public final class b0_2 implements ib.a_2<u9.d_2> {
    private final ib.a_2<String> host;

    private b0_2(ib.a_2<String> host) {
        this.host = host;
    }

    public static ib.a_2<u9.d_2> a(h8.a0_2 module, ib.a_2<String> host) {
        return new b0_2(host);
    }

    @Override
    public u9.d_2 get() {
        return new u9.d_2(host.get());
    }
}
