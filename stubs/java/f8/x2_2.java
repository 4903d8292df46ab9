// Stand-in for the Firebase In-App Messaging SharedPreferencesUtils.
package f8;

public class x2_2 {
    private final android.app.Application application;

    public x2_2(android.app.Application application) {
        this.application = application;
    }
}
