// Stand-in for a Firebase In-App Messaging Dagger factory (GrpcClient).
package f8;

public final class j0_2 implements javax.inject.Provider<f8.i0_2> {
    private final javax.inject.Provider<s8.f_2.b_2> stub;

    private j0_2(javax.inject.Provider<s8.f_2.b_2> stub) {
        this.stub = stub;
    }

    public static javax.inject.Provider<f8.i0_2> a(javax.inject.Provider<s8.f_2.b_2> stub) {
        return new j0_2(stub);
    }

    @Override
    public f8.i0_2 get() {
        return new f8.i0_2(stub.get());
    }
}
