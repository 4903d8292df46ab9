// Stand-in for a Firebase In-App Messaging Dagger module (SystemClockModule).
package h8;

public final class p0_2 {
    public p0_2() {
    }

    public i8.a_2 a() {
        return new i8.a_2();
    }
}
