// Stand-in for a Firebase In-App Messaging Dagger factory (GrpcChannelModule service host).
package h8;

public final class c0_2 implements javax.inject.Provider<String> {
    private c0_2() {
    }

    public static javax.inject.Provider<String> a(h8.a0_2 module) {
        return new c0_2();
    }

    @Override
    public String get() {
        return "firebaseinappmessaging.googleapis.com";
    }
}
