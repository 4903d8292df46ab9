// Stand-in for a Firebase In-App Messaging Dagger factory (GrpcClientModule blocking stub).
package h8;

public final class f0_2 implements ib.a_2<s8.f_2.b_2> {
    private final ib.a_2<u9.d_2> channel;
    private final ib.a_2<u9.i0_2> headers;

    private f0_2(ib.a_2<u9.d_2> channel, ib.a_2<u9.i0_2> headers) {
        this.channel = channel;
        this.headers = headers;
    }

    public static ib.a_2<s8.f_2.b_2> a(h8.d0_2 module, ib.a_2<u9.d_2> channel, ib.a_2<u9.i0_2> headers) {
        return new f0_2(channel, headers);
    }

    @Override
    public s8.f_2.b_2 get() {
        return new s8.f_2.b_2(channel.get(), headers.get());
    }
}
