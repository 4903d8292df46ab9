// Stand-in for a Firebase In-App Messaging Dagger factory (AppMeasurementModule subscriber).
package h8;

public final class m_2 implements javax.inject.Provider<w7.d_2> {
    private final h8.k_2 module;

    private m_2(h8.k_2 module) {
        this.module = module;
    }

    public static javax.inject.Provider<w7.d_2> a(h8.k_2 module) {
        return new m_2(module);
    }

    @Override
    public w7.d_2 get() {
        return module.subscriber;
    }
}
