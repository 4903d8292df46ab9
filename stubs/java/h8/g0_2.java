// Stand-in for a Firebase In-App Messaging Dagger module (ProtoStorageClientModule).
package h8;

public final class g0_2 {
    public g0_2() {
    }
}
