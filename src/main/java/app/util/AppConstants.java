package app.util;

import com.zalrelin.play11.MyApplication;
import com.zalrelin.play11.R;

import java.util.ArrayList;
import java.util.List;

import model.City;
import model.StateItem;

public class AppConstants {

    /** The fixed backend address that the code names; every request goes to {@link #serverUrl()} instead. */
    private static final String FIXED_ADDRESS = "^https?://203\\.0\\.113\\.10";

    public static final String ABOUT_US_URL = url("http://203.0.113.10/about_us.php");
    public static final String TERMS_URL = url("http://203.0.113.10/terms.php");
    public static final String PRIVACY_POLICY_URL = url("http://203.0.113.10/privacy_policy.php");
    public static final String REFERAL_URL = url("http://203.0.113.10/referral_policy.php");
    public static final String WITHDRAWAL_URL = url("http://203.0.113.10/withdrawal_policy.php");

    /** The sports the backend offers (first_download.php), one tab each. */
    public static ArrayList<String> sports = new ArrayList<>();
    /** The current sport ("Cricket", "Football", ...). */
    public static String sportName = "";
    /** The Paytm checksum service of the backend, and the callback address of the order being paid. */
    public static final String mTOKEN_URL = url("http://203.0.113.10/api/generate_checksum.php");
    public static String mCALLBACK_URL;

    /** The states (first row "Select State") and the cities of the state last picked. */
    public static ArrayList<StateItem> states = new ArrayList<>();
    public static List<City> cities = new ArrayList<>();

    /** The backend's base address: the string resource server_url, or the system property play11.server_url. */
    public static String serverUrl() {
        return System.getProperty("play11.server_url", MyApplication.appContext.getString(R.string.server_url));
    }

    /** Points an address of the backend at {@link #serverUrl()}; other addresses are returned as they are. */
    public static String url(String address) {
        return address.replaceFirst(FIXED_ADDRESS, serverUrl());
    }
}
