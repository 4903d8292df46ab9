/*
 * Reads and writes the signed-in user's values in one private SharedPreferences file, one key per
 * value, with no cached copies. Each getInstance call builds a new wrapper over the same file, so
 * all instances see the same data and a write through one instance is read by another. Getters
 * return "" for a missing key. The wallet helpers parse the stored balance texts, counting
 * unparseable ones as 0, to compute the total and the amount usable for an entry.
 */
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

    /**
     * Needs MyApplication.appContext to be set before the first call. A new wrapper is built every
     * time, and this is cheap because the platform keeps one SharedPreferences object per file
     * name.
     */
    public static UserSession2 getInstance() {
        return new UserSession2(MyApplication.appContext);
    }

    private String get(String key) {
        // Missing keys read as "", so callers see an empty string, not null, for anything never
        // stored.
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value even before the write ends.
        prefs.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return get("user_id");
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    /** Forgets the signed-in user: every stored value. */
    public static void clearSession() {
        // Clears every key, including the session key and the wallet balances, not only the user
        // id.
        getInstance().prefs.edit().clear().apply();
    }

    /** Values are read from the preferences on each call: there is nothing cached to reload. */
    public void refresh() {
    }

    public String getName() {
        return get("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setTeamName(String teamName) {
        put("team_name", teamName);
    }

    public void setIsEditTeamName(String isEditTeamName) {
        put("is_edit_team_name", isEditTeamName);
    }

    public String getPhone() {
        return get("phone");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public String getEmail() {
        return get("email");
    }

    public void setEmail(String email) {
        put("email", email);
    }

    public String getGender() {
        return get("gender");
    }

    public void setGender(String gender) {
        put("gender", gender);
    }

    public String getDob() {
        return get("dob");
    }

    public void setDob(String dob) {
        put("dob", dob);
    }

    public String getAddress() {
        return get("address");
    }

    public void setAddress(String address) {
        put("address", address);
    }

    public String getCity() {
        return get("city");
    }

    public void setCity(String city) {
        put("city", city);
    }

    public String getStateId() {
        return get("state_id");
    }

    public void setStateId(String stateId) {
        put("state_id", stateId);
    }

    public String getState() {
        return get("state");
    }

    public void setState(String state) {
        put("state", state);
    }

    public void setCountry(String country) {
        put("country", country);
    }

    public String getPincode() {
        return get("pincode");
    }

    public void setPincode(String pincode) {
        put("pincode", pincode);
    }

    /** The address of the profile photo. */
    public String getPhoto() {
        return get("photo");
    }

    public void setPhoto(String photo) {
        put("photo", photo);
    }

    public void setReferralId(String referralId) {
        setReferralCode(referralId); // the sign-in's r_id is the code that the profile shares
    }

    /**
     * Static shortcuts that go through a fresh instance, so they can be called without holding
     * one.
     */
    public static String getSessionKey() {
        return getInstance().get("session_key");
    }

    public static void setSessionKey(String sessionKey) {
        getInstance().put("session_key", sessionKey);
    }

    public String getReferralCode() {
        return get("referral_code");
    }

    public void setReferralCode(String referralCode) {
        put("referral_code", referralCode);
    }

    // the wallet: deposit (add cash), winnings, cash bonus and referral bonus, and their total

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

    /**
     * Turns stored text into a number; "" and any other text that Double.parseDouble rejects count
     * as 0, so a missing balance adds nothing.
     */
    private static double amount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The wallet total: the sum of the four balances. */
    public String getWalletBalance() {
        // Concatenating with "" prints the double sum, so whole values keep a decimal. For
        // example, add cash 100 and winnings 20.5 with both bonuses missing give "120.5", while
        // 100 alone gives "100.0".
        return "" + (amount(getAddCash()) + amount(getCashWinning()) + amount(getCashBonus()) + amount(getReferralBonus()));
    }

    /** The bonus usable for an entry of that amount: each bonus up to its percentage of the amount. */
    public double getUsableBonus(double amount, double maxCashBonusPercent, double maxReferralBonusPercent) {
        // Percentages are on a 0 to 100 scale. Example: for amount 50, a cash bonus of 10 at 10%
        // gives min(10, 5) = 5, and a referral bonus of 3 at 20% gives min(3, 10) = 3, so the
        // usable bonus is 8.
        return Math.min(amount(getCashBonus()), amount * maxCashBonusPercent / 100)
                + Math.min(amount(getReferralBonus()), amount * maxReferralBonusPercent / 100);
    }

    /** All that is usable for an entry of that amount: the usable bonus, the deposit and the winnings. */
    public double getUsableBalance(double amount, double maxCashBonusPercent, double maxReferralBonusPercent) {
        // Continuing that example with add cash 30 and winnings 15 gives 8 + 30 + 15 = 53; the
        // deposit and the winnings are counted in full, with no cap.
        return getUsableBonus(amount, maxCashBonusPercent, maxReferralBonusPercent)
                + amount(getAddCash()) + amount(getCashWinning());
    }
}
