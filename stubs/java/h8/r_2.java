// Stand-in for a Firebase In-App Messaging Dagger module (ClearcutLoggerClientModule).
package h8;

public final class r_2 {
    public r_2() {
    }
}
