/*
 * Holds app-wide settings and shared state: the backend page addresses, the server's sports and
 * states lists, the current sport and the last picked cities. Every address constant passes
 * through url(), which swaps the fixed prefix for serverUrl(), so all of them are computed once,
 * when the class first loads. serverUrl() reads MyApplication.appContext, so that context must be
 * set before anything touches this class.
 */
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

    public static final String ABOUT_US_URL = url("https://203.0.113.10/about_us.php");
    public static final String TERMS_URL = url("https://203.0.113.10/terms.php");
    public static final String PRIVACY_POLICY_URL = url("https://203.0.113.10/privacy_policy.php");
    public static final String REFERAL_URL = url("https://203.0.113.10/referral_policy.php");
    public static final String WITHDRAWAL_URL = url("https://203.0.113.10/withdrawal_policy.php");
    public static final String HELP_URL = url("https://203.0.113.10/help.php");
    public static final String BLOG_URL = url("https://203.0.113.10/blog.php");

    /** The states the server lists (first_download.php), after a "Select State" entry. */
    public static final ArrayList<StateItem> states = new ArrayList<>();

    /** The names of the sports the server offers (first_download.php), e.g. "Cricket". */
    public static final ArrayList<String> sports = new ArrayList<>();

    /** The sport of the page the user is on, by name: "Cricket", "Football", "Basketball", "Kabaddi" or "Hockey". */
    public static String currentSport = "Cricket";

    /**
     * The match is exact and case-sensitive, so "cricket" is not found when the list holds
     * "Cricket".
     */
    public static boolean hasSport(String sport) {
        return sports.contains(sport);
    }

    /** The server's sports_type number of a sport: Cricket 1, Football 2, Basketball 3, Kabaddi 4, Hockey 5. */
    public static int getSportsType(String sport) {
        // Any name not listed falls to 1, e.g. "Tennis" gives 1. A null sport throws
        // NullPointerException, as any switch on a String does.
        switch (sport) {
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

    /** The Paytm checksum service of the backend, and the callback address of the order being paid. */
    public static final String mTOKEN_URL = url("https://203.0.113.10/api/generate_checksum.php");
    public static String mCALLBACK_URL;

    /** The cities of the state last picked. */
    public static List<City> cities = new ArrayList<>();

    /** The backend's base address: the string resource server_url, or the system property play11.server_url. */
    public static String serverUrl() {
        // The resource lookup runs on every call, even when the property is set, so appContext is
        // always needed. A set property wins over the resource.
        return System.getProperty("play11.server_url", MyApplication.appContext.getString(R.string.server_url));
    }

    /** Points an address of the backend at {@link #serverUrl()}; other addresses are returned as they are. */
    public static String url(String address) {
        // The pattern is anchored and accepts http or https, so only a leading match is replaced.
        // serverUrl() is used as a replacement string, so it must not contain $ or a backslash,
        // which replaceFirst reads as group references and escapes.
        return address.replaceFirst(FIXED_ADDRESS, serverUrl());
    }
}
