package model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrelin.play11.MyApplication;

/** The signed-in user's session, kept in SharedPreferences: one member per stored value. */
public class UserSession2 {

    private static final String PREFS = "user_session";
    private final SharedPreferences prefs;

    private UserSession2(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserSession2 getInstance() {
        return new UserSession2(MyApplication.appContext);
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return get("user_id");
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public String getReferralCode() {
        return get("referral_code");
    }

    public void setReferralCode(String referralCode) {
        put("referral_code", referralCode);
    }
}
