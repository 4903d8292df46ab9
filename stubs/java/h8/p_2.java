// Stand-in for a Firebase In-App Messaging Dagger factory (ApplicationModule providesApplication).
package h8;

public final class p_2 implements javax.inject.Provider<android.app.Application> {
    private final h8.n_2 module;

    private p_2(h8.n_2 module) {
        this.module = module;
    }

    public static javax.inject.Provider<android.app.Application> a(h8.n_2 module) {
        return new p_2(module);
    }

    @Override
    public android.app.Application get() {
        return module.application;
    }
}
