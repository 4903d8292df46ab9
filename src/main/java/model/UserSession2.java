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

    // the user's profile (set at sign-in and by the profile screen)

    public String getName() {
        return get("name");
    }

    public void setName(String value) {
        put("name", value);
    }

    public String getEmail() {
        return get("email");
    }

    public void setEmail(String value) {
        put("email", value);
    }

    public String getPhone() {
        return get("phone");
    }

    public void setPhone(String value) {
        put("phone", value);
    }

    public String getDob() {
        return get("dob");
    }

    public void setDob(String value) {
        put("dob", value);
    }

    public String getGender() {
        return get("gender");
    }

    public void setGender(String value) {
        put("gender", value);
    }

    public String getStateId() {
        return get("state_id");
    }

    public void setStateId(String value) {
        put("state_id", value);
    }

    public String getState() {
        return get("state");
    }

    public void setState(String value) {
        put("state", value);
    }

    public String getCity() {
        return get("city");
    }

    public void setCity(String value) {
        put("city", value);
    }

    public String getAddress() {
        return get("address");
    }

    public void setAddress(String value) {
        put("address", value);
    }

    public String getPincode() {
        return get("pincode");
    }

    public void setPincode(String value) {
        put("pincode", value);
    }

    public String getPhoto() {
        return get("photo");
    }

    public void setPhoto(String value) {
        put("photo", value);
    }

    public static String getSessionKey() {
        return getInstance().get("session_key");
    }

    // the wallet: deposit (add cash), winnings, cash bonus and referral bonus, and the total wallet amount

    public String getAddCash() {
        return get("add_cash");
    }

    public void setAddCash(String value) {
        put("add_cash", value);
    }

    public String getCashWinning() {
        return get("cash_winning");
    }

    public void setCashWinning(String value) {
        put("cash_winning", value);
    }

    public String getCashBonus() {
        return get("cash_bonus");
    }

    public void setCashBonus(String value) {
        put("cash_bonus", value);
    }

    public String getReferralBonus() {
        return get("referral_bonus");
    }

    public void setReferralBonus(String value) {
        put("referral_bonus", value);
    }

    public String getWalletAmount() {
        return get("wallet_amount");
    }

    public void setWalletAmount(String value) {
        put("wallet_amount", value);
    }

    private static double amount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The bonus usable for an entry of that amount: each bonus up to its percentage of the amount. */
    public double getUsableBonus(double amount, double maxCashBonusPercent, double maxReferralBonusPercent) {
        return Math.min(amount(getCashBonus()), amount * maxCashBonusPercent / 100)
                + Math.min(amount(getReferralBonus()), amount * maxReferralBonusPercent / 100);
    }

    /** All that is usable for an entry of that amount: the usable bonus, the deposit and the winnings. */
    public double getUsableBalance(double amount, double maxCashBonusPercent, double maxReferralBonusPercent) {
        return getUsableBonus(amount, maxCashBonusPercent, maxReferralBonusPercent)
                + amount(getAddCash()) + amount(getCashWinning());
    }
}
