// Stand-in for the Firebase In-App Messaging TestDeviceHelper.
package f8;

public class y2_2 {
    private final f8.x2_2 sharedPreferencesUtils;

    public y2_2(f8.x2_2 sharedPreferencesUtils) {
        this.sharedPreferencesUtils = sharedPreferencesUtils;
    }
}
