// Stand-in for a Firebase In-App Messaging Dagger factory (ApiClientModule data collection helper).
package h8;

public final class g_2 implements ib.a_2<f8.l_2> {
    private final ib.a_2<f8.x2_2> sharedPreferencesUtils;
    private final ib.a_2<w7.d_2> subscriber;

    private g_2(ib.a_2<f8.x2_2> sharedPreferencesUtils, ib.a_2<w7.d_2> subscriber) {
        this.sharedPreferencesUtils = sharedPreferencesUtils;
        this.subscriber = subscriber;
    }

    public static ib.a_2<f8.l_2> a(h8.e_2 module, ib.a_2<f8.x2_2> sharedPreferencesUtils, ib.a_2<w7.d_2> subscriber) {
        return new g_2(sharedPreferencesUtils, subscriber);
    }

    @Override
    public f8.l_2 get() {
        return new f8.l_2(sharedPreferencesUtils.get(), subscriber.get());
    }
}
