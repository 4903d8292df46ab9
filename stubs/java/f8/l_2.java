// Stand-in for the Firebase In-App Messaging DataCollectionHelper.
package f8;

public class l_2 {
    private final f8.x2_2 sharedPreferencesUtils;
    private final w7.d_2 subscriber;

    public l_2(f8.x2_2 sharedPreferencesUtils, w7.d_2 subscriber) {
        this.sharedPreferencesUtils = sharedPreferencesUtils;
        this.subscriber = subscriber;
    }
}
