// Stand-in for a Firebase In-App Messaging Dagger factory (GrpcClientModule blocking stub).
package h8;

public final class f0_2 implements javax.inject.Provider<s8.f_2.b_2> {
    private final javax.inject.Provider<u9.d_2> channel;
    private final javax.inject.Provider<u9.i0_2> headers;

    private f0_2(javax.inject.Provider<u9.d_2> channel, javax.inject.Provider<u9.i0_2> headers) {
        this.channel = channel;
        this.headers = headers;
    }

    /**
     * Ignores module, which Dagger's generated factory stores and uses in get().
     */
    public static javax.inject.Provider<s8.f_2.b_2> a(h8.d0_2 module, javax.inject.Provider<u9.d_2> channel, javax.inject.Provider<u9.i0_2> headers) {
        return new f0_2(channel, headers);
    }

    @Override
    public s8.f_2.b_2 get() {
        return new s8.f_2.b_2(channel.get(), headers.get());
    }
}
