// Stand-in for the Firebase In-App Messaging Clock.
package i8;

public class a_2 {
}
