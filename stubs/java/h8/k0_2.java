// Stand-in for a Firebase In-App Messaging Dagger module (RateLimitModule).
package h8;

public final class k0_2 {
    public k0_2() {
    }

    public com.google.firebase.inappmessaging.model.j_2 a() {
        return new com.google.firebase.inappmessaging.model.j_2();
    }
}
