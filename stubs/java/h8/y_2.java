// Stand-in for a Firebase In-App Messaging Dagger module (the foreground notifier module).
package h8;

public final class y_2 {
    public y_2() {
    }
}
