// Stand-in for a Firebase In-App Messaging Dagger factory (GrpcClientModule headers).
package h8;

public final class e0_2 implements javax.inject.Provider<u9.i0_2> {
    private e0_2() {
    }

    public static javax.inject.Provider<u9.i0_2> a(h8.d0_2 module) {
        return new e0_2();
    }

    @Override
    public u9.i0_2 get() {
        return new u9.i0_2();
    }
}
