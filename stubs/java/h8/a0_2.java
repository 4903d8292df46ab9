// Stand-in for a Firebase In-App Messaging Dagger module (GrpcChannelModule).
package h8;

public final class a0_2 {
    public a0_2() {
    }
}
