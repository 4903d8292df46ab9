// Stand-in for the Firebase In-App Messaging ForegroundNotifier.
package f8;

public class h0_2 {
}
