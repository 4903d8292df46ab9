// Stand-in for a Firebase In-App Messaging Dagger factory (ApiClientModule data collection helper).
package h8;

public final class g_2 implements javax.inject.Provider<f8.l_2> {
    private final javax.inject.Provider<f8.x2_2> sharedPreferencesUtils;
    private final javax.inject.Provider<w7.d_2> subscriber;

    private g_2(javax.inject.Provider<f8.x2_2> sharedPreferencesUtils, javax.inject.Provider<w7.d_2> subscriber) {
        this.sharedPreferencesUtils = sharedPreferencesUtils;
        this.subscriber = subscriber;
    }

    public static javax.inject.Provider<f8.l_2> a(h8.e_2 module, javax.inject.Provider<f8.x2_2> sharedPreferencesUtils, javax.inject.Provider<w7.d_2> subscriber) {
        return new g_2(sharedPreferencesUtils, subscriber);
    }

    @Override
    public f8.l_2 get() {
        return new f8.l_2(sharedPreferencesUtils.get(), subscriber.get());
    }
}
