/*
 * Checks the app's information screens under Robolectric against a StubServer started before each
 * test: support, offers, notifications, memberships, policy pages, the drawer, refer-and-earn and
 * referral history. Each test launches an activity and waits with Backend.waitUntil until the
 * server's answer reaches its views. The views are then compared with values read from the
 * server's own settings and tables, so the assertions don't repeat the seed data. Taps are checked
 * through the intent each one starts, and that intent is often used to launch the next screen.
 * Some tests sign user 1 in through UserSession2, while others leave nobody signed in to get the
 * server's failure answer.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;
import com.zalrelin.play11.news.WebPage;
import com.zalrelin.play11.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import app.util.AppConstants;
import model.Membership;
import model.UserSession2;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * The stub backend of the current test. Tests read expected values from it, and one test edits
     * its offers table in place.
     */
    private StubServer server;

    @Before
    public void startServer() {
        server = Backend.start();
    }

    /**
     * Takes the activity through setup (create, start and resume) with the given intent, which may
     * be null, before returning it.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Rows arrive from the server after launch, so this waits until the list has exactly the given
     * number of laid-out children.
     */
    private static RecyclerView listOf(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        Backend.waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    /**
     * Returns the text of the first item of the primary clip, so something must have been copied
     * first.
     */
    private static String clipboard(Context context) {
        return context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void supportShowsItsDetailsAndEachRowStartsItsIntent() throws Exception {
        SupportActivity activity = launch(SupportActivity.class, null);
        JSONObject settings = server.settings();
        // Waits for the phone number field as the sign that the settings answer has been applied.
        Backend.waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.whatsapp_num).length() > 0);
        View screen = activity.getWindow().getDecorView();
        assertEquals(settings.getString("support_phone"), text(screen, R.id.whatsapp_num));
        assertEquals(settings.getString("support_text"), text(screen, R.id.text));
        assertEquals(settings.getString("hint_text"), text(screen, R.id.whatsapp_text));

        // Email starts ACTION_SEND addressed to the configured support address. The other rows
        // open a chat link, copy the support phone number and open a store page.
        activity.findViewById(R.id.email_us).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{settings.getString("support_email")}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        activity.findViewById(R.id.live_chat).performClick();
        assertEquals("https://telegram.me/example_channel", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.copy).performClick();
        assertEquals(settings.getString("support_phone"), clipboard(activity));
        activity.findViewById(R.id.whatsApp).performClick();
        assertEquals("market://details?id=com.whatsapp", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offersListTheServersOffersAndACardOpensItsDescription() throws Exception {
        OffersActivity activity = launch(OffersActivity.class, null);
        // The seed gives two rows, and the empty message is hidden while offers exist.
        RecyclerView list = listOf(activity, R.id.recyle_list, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.no_message).getVisibility());
        assertEquals("Welcome bonus", text(list.getChildAt(0), R.id.tv_title));

        // The card's intent carries the offer's image as a full server URL.
        // OfferDescriptionActivity launched with that intent shows the offer's title and full
        // description.
        list.getChildAt(0).findViewById(R.id.image_card).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.url("/images/offers/welcome.png"), intent.getStringExtra("image"));
        OfferDescriptionActivity description = launch(OfferDescriptionActivity.class, intent);
        assertEquals("Welcome bonus", text(description.getWindow().getDecorView(), R.id.title));
        assertEquals("Add cash for the first time and get 100% bonus up to Rs 200.",
                text(description.getWindow().getDecorView(), R.id.full_desc));
    }

    @Test
    public void anEmptyOfferListShowsTheEmptyView() throws Exception {
        // server.table returns the live offers array, so this test empties it in place and puts
        // the rows back in finally. The copy is made through a JSON string round trip before
        // anything is removed.
        JSONArray offers = server.table("offers");
        JSONArray saved = new JSONArray(offers.toString());
        // Removing index 0 until the length is zero clears the array without replacing it.
        while (offers.length() > 0) {
            offers.remove(0);
        }
        try {
            OffersActivity activity = launch(OffersActivity.class, null);
            // The wait is for the list to become visible; with no rows, the no_message view must
            // be visible as well.
            Backend.waitUntil(() -> activity.findViewById(R.id.recyle_list).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.no_message).getVisibility());
        } finally {
            // Putting the rows back in their original order keeps the offers for later tests, even
            // when an assertion above fails.
            for (int i = 0; i < saved.length(); i++) {
                offers.put(saved.get(i));
            }
        }
    }

    @Test
    public void notificationsResetTheBadgeCounterAndListTheServersNotifications() throws Exception {
        // commit writes the badge count of 3 synchronously before launch. The -1 default tells a
        // missing key apart from the reset value 0.
        SharedPreferences badge = RuntimeEnvironment.getApplication().getSharedPreferences("NOTIFICATION_COUNT", Context.MODE_PRIVATE);
        badge.edit().putInt("notificationCount", 3).commit();
        NotificationActivity activity = launch(NotificationActivity.class, null);
        assertEquals(0, badge.getInt("notificationCount", -1));

        // The first row shows the first server notification's title, message and created_dt
        // unchanged.
        RecyclerView list = listOf(activity, R.id.notificatio_recyle_list, 2);
        JSONObject first = server.table("notifications").getJSONObject(0);
        assertEquals(first.getString("title"), text(list.getChildAt(0), R.id.list_notification_tv_title));
        assertEquals(first.getString("message"), text(list.getChildAt(0), R.id.list_notification_tv_description));
        assertEquals(first.getString("created_dt"), text(list.getChildAt(0), R.id.list_notification_tv_date));
        // the second one has a picture: it shows in place of the type icon
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.list_notification_img_type).getVisibility());
    }

    @Test
    public void aMembershipRowOpensTheMembershipWithBuyNowWhenNotPurchased() throws Exception {
        // User 1 is signed in, so the membership list loads instead of the failure answer.
        UserSession2.getInstance().setUserId("1");
        MembershipLIstActivity activity = launch(MembershipLIstActivity.class, null);
        RecyclerView list = listOf(activity, R.id.recylerView, 2);
        assertEquals("Silver", text(list.getChildAt(0), R.id.c_name));
        assertEquals(server.table("memberships").getJSONObject(0).getString("expire_dt"), text(list.getChildAt(0), R.id.exp_date));

        // Tapping a row starts MembershipActivity with set equal to "0" and the Membership itself
        // as a serializable extra. MembershipActivity launched with that intent shows Buy now.
        list.getChildAt(0).findViewById(R.id.view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("0", intent.getStringExtra("set"));
        assertEquals("1", ((Membership) intent.getSerializableExtra("membership")).id);
        MembershipActivity membership = launch(MembershipActivity.class, intent);
        assertEquals("Silver", text(membership.getWindow().getDecorView(), R.id.c_name));
        assertEquals(View.VISIBLE, membership.findViewById(R.id.buyNow).getVisibility());
    }

    @Test
    public void aFailedRequestShowsTheServersMessage() {
        // nobody signed in: membership.php answers status 500 with its msg
        MembershipLIstActivity activity = launch(MembershipLIstActivity.class, null);
        // The error layout becomes visible with the server's message, and the list is hidden.
        Backend.waitUntil(() -> activity.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals("Invalid user", text(activity.getWindow().getDecorView(), R.id.no_member_text));
        assertEquals(View.GONE, activity.findViewById(R.id.recylerView).getVisibility());
    }

    @Test
    public void policyRowsOpenTheirPagesOnTheServerInAWebView() throws Exception {
        PrivacyPolicy activity = launch(PrivacyPolicy.class, null);
        // rows, titles and urls are parallel arrays: entry i gives the row, the toolbar title and
        // the page address of one policy.
        int[] rows = {R.id.aboutUsLayout, R.id.termsLayout, R.id.privacy_policyLayout, R.id.referalLayout, R.id.withdrawLayout};
        int[] titles = {R.string.label_about_us, R.string.label_terms_condition, R.string.label_privacy_policy,
                R.string.label_referal_policy, R.string.label_withdrawal_policy};
        String[] urls = {AppConstants.ABOUT_US_URL, AppConstants.TERMS_URL, AppConstants.PRIVACY_POLICY_URL,
                AppConstants.REFERAL_URL, AppConstants.WITHDRAWAL_URL};
        for (int i = 0; i < rows.length; i++) {
            // Each row starts BrowsePageActivity with its URL. Launched with that intent, the page
            // shows the matching title and loads exactly that URL into its WebView.
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(urls[i], intent.getStringExtra("url"));
            BrowsePageActivity page = launch(BrowsePageActivity.class, intent);
            assertEquals(activity.getString(titles[i]), page.getSupportActionBar().getTitle().toString());
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.pointing_system_webview)).getLastLoadedUrl());
        }
        // Fetching ABOUT_US_URL directly shows that it points at the stub server's About Us page.
        try (InputStream page = new URL(AppConstants.ABOUT_US_URL).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>About Us</h1>"));
        }

        // The link arrives with a host of its own, but WebPage loads its path on
        // AppConstants.serverUrl() instead.
        WebPage webPage = launch(WebPage.class, new Intent().putExtra("link", "http://203.0.113.10/fantasy-pointing-system"));
        WebView webView = webPage.findViewById(R.id.webView);
        assertEquals(AppConstants.serverUrl() + "/fantasy-pointing-system", shadowOf(webView).getLastLoadedUrl());
        // a tapped link opens in place of the page
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            // Only the URL matters to the check; the other methods describe a main-frame GET that
            // the user tapped.
            public Uri getUrl() { return Uri.parse("http://203.0.113.10/help"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        assertEquals(AppConstants.serverUrl() + "/help", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void drawerShowsTheAppVersionAndOpensHelpAndBlogFromTheServer() throws Exception {
        UserSession2.getInstance().setUserId("1");
        MainActivity main = launch(MainActivity.class, null);
        // The drawer shows the app's version name.
        assertEquals("Version : 1.15", text(main, R.id.version));
        int[] items = {R.id.help, R.id.blog};
        String[] titles = {"Help", "Blog"};
        // Each drawer item starts an activity whose url extra, fetched from the stub server, must
        // return the page whose h1 is that item's title.
        for (int i = 0; i < items.length; i++) {
            ((NavigationView) main.findViewById(R.id.cust_right_drawer)).getMenu().performIdentifierAction(items[i], 0);
            try (InputStream page = new URL(shadowOf(main).getNextStartedActivity().getStringExtra("url")).openStream()) {
                assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>" + titles[i] + "</h1>"));
            }
        }
    }

    @Test
    public void referAndEarnStoresTheCodeAndSharesALinkCarryingIt() throws Exception {
        // nobody signed in: the referral details do not come, and share and how it works do nothing
        ReferEarnActivity failed = launch(ReferEarnActivity.class, null);
        // The failed details request shows up as a toast. None of the three taps may then start
        // anything, so getNextStartedActivity returns null.
        Backend.waitUntil(() -> "Invalid user".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.what_ip, R.id.activity_refer_tv_more, R.id.dialog_tv_how_it_works}) {
            failed.findViewById(id).performClick();
        }
        assertEquals(null, shadowOf(failed).getNextStartedActivity());

        UserSession2.getInstance().setUserId("1");
        ReferEarnActivity activity = launch(ReferEarnActivity.class, null);
        View screen = activity.getWindow().getDecorView();
        // Once signed in, the screen shows the user's referral_code from the users table, and the
        // same code is stored in UserSession2.
        Backend.waitUntil(() -> text(screen, R.id.activity_refer_tv_code).length() > 0);
        String code = server.find("users", "user_id", "1").getString("referral_code");
        assertEquals(code, text(screen, R.id.activity_refer_tv_code));
        assertEquals(code, UserSession2.getInstance().getReferralCode());
        assertEquals("2", text(screen, R.id.activity_my_account_tv_cash_bonus));

        activity.findViewById(R.id.what_ip).performClick();
        // The share tap starts a chooser whose EXTRA_INTENT is the ACTION_SEND. The shared text
        // contains a short link from the sharing host, and that link's link query parameter must
        // carry the referral code.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(shared.substring(shared.indexOf("https://links.example/")));
        assertEquals("https://203.0.113.10/?referral_code=" + code, link.getQueryParameter("link"));

        // copys puts the code on the clipboard, and How it works opens a dialog with the rules
        // text.
        activity.findViewById(R.id.copys).performClick();
        assertEquals(code, clipboard(activity));
        activity.findViewById(R.id.dialog_tv_how_it_works).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message)).getText().toString()
                .contains("Share your code."));
    }

    @Test
    public void referralHistoryShowsTheTotalEarnedAndTheInvitedFriends() {
        UserSession2.getInstance().setUserId("1");
        ReferEarnHistory activity = launch(ReferEarnHistory.class, null);
        // Two invited friends are listed; the total earned, the friend count and the first
        // friend's name all come from the referral answer.
        RecyclerView list = listOf(activity, R.id.main_grid_gv_items, 2);
        assertEquals("Rs 150", text(activity.getWindow().getDecorView(), R.id.earnings));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.joined_friends_count));
        assertEquals("Meera Strikers", text(list.getChildAt(0), R.id.name));
    }

    @Test
    public void testActivityShowsItsLayout() {
        TestActivity activity = launch(TestActivity.class, null);
        // The content view of TestActivity must hold a FrameLayout as its first child.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
    }
}
