// Stand-in for a Firebase In-App Messaging Dagger module (GrpcClientModule).
package h8;

public final class d0_2 {
    public d0_2() {
    }
}
