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

    private double amount(String key) {
        String value = get(key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    public String getName() {
        return get("name");
    }

    public String getState() {
        return get("state");
    }

    public String getAddCash() {
        return get("add_cash");
    }

    public void setAddCash(String addCash) {
        put("add_cash", addCash);
    }

    public String getCashWinning() {
        return get("cash_winning");
    }

    public void setCashWinning(String cashWinning) {
        put("cash_winning", cashWinning);
    }

    public String getCashBonus() {
        return get("cash_bonus");
    }

    public void setCashBonus(String cashBonus) {
        put("cash_bonus", cashBonus);
    }

    public String getReferralBonus() {
        return get("referral_bonus");
    }

    public void setReferralBonus(String referralBonus) {
        put("referral_bonus", referralBonus);
    }

    /** Deposits, winnings and both bonuses together. */
    public double getTotalBalance() {
        return amount("add_cash") + amount("cash_winning") + amount("cash_bonus") + amount("referral_bonus");
    }

    /** The part of an entry fee the bonuses may pay: each bonus up to its percentage of the fee. */
    public double getUsableBonus(double fee, double maxCashBonusPercent, double maxReferralBonusPercent) {
        return Math.min(amount("cash_bonus"), fee * maxCashBonusPercent / 100)
                + Math.min(amount("referral_bonus"), fee * maxReferralBonusPercent / 100);
    }

    /** What the wallet may pay of an entry fee: deposits, winnings and the usable bonus. */
    public double getUsableBalance(double fee, double maxCashBonusPercent, double maxReferralBonusPercent) {
        return amount("add_cash") + amount("cash_winning") + getUsableBonus(fee, maxCashBonusPercent, maxReferralBonusPercent);
    }
}
