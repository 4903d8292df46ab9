// Stand-in for a Firebase In-App Messaging Dagger factory (ForegroundNotifier).
package h8;

public final class z_2 implements javax.inject.Provider<f8.h0_2> {
    private z_2() {
    }

    public static javax.inject.Provider<f8.h0_2> a(h8.y_2 module) {
        return new z_2();
    }

    @Override
    public f8.h0_2 get() {
        return new f8.h0_2();
    }
}
