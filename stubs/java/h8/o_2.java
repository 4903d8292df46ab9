// Stand-in for a Firebase In-App Messaging Dagger factory (ApplicationModule developer listener manager).
package h8;

public final class o_2 implements javax.inject.Provider<f8.p_2> {
    private o_2() {
    }

    public static javax.inject.Provider<f8.p_2> a(h8.n_2 module) {
        return new o_2();
    }

    @Override
    public f8.p_2 get() {
        return new f8.p_2();
    }
}
