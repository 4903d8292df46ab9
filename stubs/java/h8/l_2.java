// Stand-in for a Firebase In-App Messaging Dagger factory (AppMeasurementModule analytics connector).
package h8;

public final class l_2 implements javax.inject.Provider<u6.a_2> {
    private final h8.k_2 module;

    private l_2(h8.k_2 module) {
        this.module = module;
    }

    public static javax.inject.Provider<u6.a_2> a(h8.k_2 module) {
        return new l_2(module);
    }

    @Override
    public u6.a_2 get() {
        return module.analyticsConnector;
    }
}
