// Stand-in for a Firebase In-App Messaging Dagger factory (SystemClockModule clock).
package h8;

public final class q0_2 implements javax.inject.Provider<i8.a_2> {
    private final h8.p0_2 module;

    private q0_2(h8.p0_2 module) {
        this.module = module;
    }

    public static javax.inject.Provider<i8.a_2> a(h8.p0_2 module) {
        return new q0_2(module);
    }

    @Override
    public i8.a_2 get() {
        return module.a();
    }
}
