// Stand-in for a Firebase In-App Messaging Dagger module (ForegroundFlowableModule).
package h8;

public final class w_2 {
    public w_2() {
    }
}
