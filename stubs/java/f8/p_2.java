// Stand-in for the Firebase In-App Messaging DeveloperListenerManager.
package f8;

public class p_2 {
}
