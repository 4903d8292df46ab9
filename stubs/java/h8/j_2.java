// Stand-in for a Firebase In-App Messaging Dagger factory (ApiClientModule test device helper).
package h8;

public final class j_2 implements javax.inject.Provider<f8.y2_2> {
    private final javax.inject.Provider<f8.x2_2> sharedPreferencesUtils;

    private j_2(javax.inject.Provider<f8.x2_2> sharedPreferencesUtils) {
        this.sharedPreferencesUtils = sharedPreferencesUtils;
    }

    /**
     * Ignores module, which Dagger's factory stores and calls in get().
     */
    public static javax.inject.Provider<f8.y2_2> a(h8.e_2 module, javax.inject.Provider<f8.x2_2> sharedPreferencesUtils) {
        return new j_2(sharedPreferencesUtils);
    }

    @Override
    public f8.y2_2 get() {
        return new f8.y2_2(sharedPreferencesUtils.get());
    }
}
