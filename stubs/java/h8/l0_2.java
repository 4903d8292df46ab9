// Stand-in for a Firebase In-App Messaging Dagger module (SchedulerModule).
package h8;

public final class l0_2 {
    public l0_2() {
    }
}
