package app.util;

import com.zalrelin.play11.MyApplication;
import com.zalrelin.play11.R;

public class AppConstants {

    /** The fixed backend address that the code names; every request goes to {@link #serverUrl()} instead. */
    private static final String FIXED_ADDRESS = "^https?://203\\.0\\.113\\.10";

    public static final String ABOUT_US_URL = url("http://203.0.113.10/about_us.php");
    public static final String TERMS_URL = url("http://203.0.113.10/terms.php");
    public static final String PRIVACY_POLICY_URL = url("http://203.0.113.10/privacy_policy.php");
    public static final String REFERAL_URL = url("http://203.0.113.10/referral_policy.php");
    public static final String WITHDRAWAL_URL = url("http://203.0.113.10/withdrawal_policy.php");

    /** The sport the user is looking at ("Cricket", "Football", "Basketball", ...). (Group A owns the sport fields.) */
    public static String currentSport = "Cricket";

    /** The backend's code of a sport, in the order of the home screen's sport tabs. (Group A owns the sport fields.) */
    public static int getSportsType(String sportName) {
        switch (sportName) {
            case "Football":
                return 2;
            case "Basketball":
                return 3;
            case "Kabaddi":
                return 4;
            case "Hockey":
                return 5;
            default:
                return 1;
        }
    }

    /** The backend's base address: the string resource server_url, or the system property play11.server_url. */
    public static String serverUrl() {
        return System.getProperty("play11.server_url", MyApplication.appContext.getString(R.string.server_url));
    }

    /** Points an address of the backend at {@link #serverUrl()}; other addresses are returned as they are. */
    public static String url(String address) {
        return address.replaceFirst(FIXED_ADDRESS, serverUrl());
    }
}
