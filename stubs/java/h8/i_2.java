// Stand-in for a Firebase In-App Messaging Dagger factory (ApiClientModule shared preferences).
package h8;

public final class i_2 implements javax.inject.Provider<f8.x2_2> {
    private final h8.e_2 module;

    private i_2(h8.e_2 module) {
        this.module = module;
    }

    public static javax.inject.Provider<f8.x2_2> a(h8.e_2 module) {
        return new i_2(module);
    }

    @Override
    public f8.x2_2 get() {
        return new f8.x2_2(module.application);
    }
}
