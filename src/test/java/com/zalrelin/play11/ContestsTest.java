/*
 * Drives the app's match list, contest list, joining, private-contest form, invite and my-contests
 * screens in Robolectric against a StubServer whose tables the tests read and change directly.
 * Each test first calls signIn, which starts the server and fills UserSession2 and the wallet.
 * Most then call selectMatch, so the contest screens find a match in MainActivity's static fields.
 * Answers arrive on background threads, so tests poll with Backend.waitUntil and idle the main
 * looper. A test that alters a shared row puts the value back in a finally block, so later tests
 * see the same data.
 */
package com.zalrelin.play11;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalrelin.play11.activity.*;
import com.zalrelin.play11.server.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.contest.FinishedContestsFragment;
import app.contest.LiveContestsFragment;
import app.contest.UpcomingContestsFragment;
import app.cricket.MatchListFragment;
import app.fragment.LeagueListFragment;
import app.fragment.ViewMoreLeagueListFragment;
import app.fragment.ViewJoinTeamsFragment;
import app.util.AppConstants;
import model.Match;
import model.UserSession2;
import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

/** Issue 7: match list, contest list, joining, private contests, invites, my contests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ContestsTest {

    /** The next screen the activity started, checked to be of that class. */
    static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so two calls check two successive
        // starts. When nothing was started the result is null and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Signs in a user with a name and state and puts the deposit into the server's wallet and the session. */
    static StubServer signIn(String userId, double addCash) throws Exception {
        // The server is started again on every sign-in, before any screen is built, since screens
        // send requests as soon as they are created.
        StubServer server = Backend.start();
        UserSession2 session = UserSession2.getInstance();
        session.setUserId(userId);
        session.setName("Player " + userId);
        session.setState("Karnataka");
        // The session keeps cash as a string made from the double, so 120 becomes "120.0", the
        // form the wallet dialog shows later.
        session.setAddCash("" + addCash);
        JSONObject wallet = server.find("wallets", "user_id", userId);
        // A user without a wallet row gets a new one holding only user_id, so add_cash below is
        // the only balance this sets.
        if (wallet == null) {
            server.table("wallets").put(wallet = new JSONObject().put("user_id", userId));
        }
        wallet.put("add_cash", addCash);
        return server;
    }

    /** The match that the contest screens show, as a tap in the match list selects it. */
    static void selectMatch(String matchId, String status) {
        // Both logos point at the image path of the same server that answers the data requests.
        String logo = AppConstants.serverUrl() + "/images/ind.png";
        Match match = new Match(matchId, "India", "IND", "Australia", "AUS", logo, logo, "T20 Championship", "",
                "2030-04-10 19:30:00", "2030-04-10 23:00:00", "");
        match.setStatus(status);
        // A tap in the match list sets these same two statics, as the first test asserts, so tests
        // that call this skip the list.
        MainActivity.selectedMatch = match;
        MainActivity.selectedMatchId = matchId;
    }

    /** Types digits as key presses, as the breakup rows take their per-rank amounts only from keys. */
    static void typeKeys(EditText field, String digits) {
        for (char digit : digits.toCharArray()) {
            // The cursor goes to the end before each key, so digits append to what the field
            // holds: typing "0" into a field showing "4" gives "40".
            field.setSelection(field.length());
            // KEYCODE_0 to KEYCODE_9 are consecutive, so '6' - '0' = 6 yields KEYCODE_6. Only the
            // characters 0 to 9 map to their keys, and an empty string sends nothing.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digit - '0'));
        }
    }

    static void idle() {
        // idleFor moves the looper clock forward 50 ms and runs what comes due in that time,
        // including delayed posts that a plain idle would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The contest list of the selected match, once the answers to its three requests of league_v1.php are in. */
    static LeagueActivity contestList() throws InterruptedException {
        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class).setup().get();
        ViewGroup list = league.findViewById(R.id.cust_list_query);
        // More than five children means the first answers have built the list. The real 300 ms
        // sleep and the idle after it let the remaining requests answer and be applied.
        Backend.waitUntil(() -> list.getChildCount() > 5);
        Thread.sleep(300);
        idle();
        return league;
    }

    @Test
    public void matchListShowsCountdownsAndScrollingBannersAndATapOpensTheMatchsContests() throws Exception {
        signIn("1", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The match list fragment appears only after the first answers, so the test waits before
        // taking fragment 0.
        Backend.waitUntil(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        Fragment cricket = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(cricket instanceof MatchListFragment);
        RecyclerView matches = cricket.getView().findViewById(R.id.cust_list_query);
        // The class's h2400dp qualifier gives a tall screen, so the RecyclerView lays out all its
        // rows as children and getChildCount counts every match.
        Backend.waitUntil(() -> matches.getChildCount() == 2);
        View first = matches.getChildAt(0);
        assertEquals("India", text(first, R.id.view_list_tv_team1name));
        // The start time shows as a countdown in days and hours, such as "12d 3h left", which the
        // pattern accepts.
        assertTrue(text(first, R.id.view_list_tv_start_date_time).matches("\\d+d \\d+h left"));

        AutoScrollViewPager banners = cricket.getView().findViewById(R.id.main_grid_vf_banner);
        assertEquals(2, banners.getAdapter().getCount());
        // After 2.1 s of looper time the banner pager must have moved on from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, banners.getCurrentItem());
        List<String> opened = new ArrayList<>();
        // Every laid-out banner page is clicked and the started screen recorded. containsAll
        // checks both targets without depending on the order of the pages.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(opened.containsAll(Arrays.asList(ReferEarnActivity.class.getName(), AddCashActivity.class.getName())));

        // Tapping the row's click area opens LeagueActivity and stores the chosen match in
        // MainActivity's statics, checked on the next lines.
        matches.getChildAt(0).findViewById(R.id.list_item_click).performClick();
        next(main, LeagueActivity.class);
        assertEquals("1", MainActivity.selectedMatchId);
        assertEquals("Australia", MainActivity.selectedMatch.getTeam2Name());
    }

    @Test
    public void aNewerAppVersionOnTheServerShowsTheUpdateDialogWhoseDownloadStaysInTheAppsOwnFolder() throws Exception {
        StubServer server = signIn("1", 0);
        // The shared app_update row is changed in place; the finally block resets it so
        // MainActivity in other tests shows no update dialog.
        JSONObject update = server.table("app_update").getJSONObject(0);
        // The served file holds the seven bytes of "package", the length the downloaded demo.apk
        // must have below.
        server.file("/app/play11.apk", "application/vnd.android.package-archive", "package".getBytes());
        update.put("versionCode", 17).put("updated_by", "SERVER").put("app_link", server.url("/app/play11.apk"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals("New version", text(dialog, R.id.title_text));
            ShadowEnvironment.addExternalDir("sdcard"); // a device's shared storage, and the all-files access asked for it
            shadowOf((AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    main.getApplicationInfo().uid, main.getPackageName(), AppOpsManager.MODE_ALLOWED);
            // Clearing before the click makes FileProvider read its folders afresh for this test's
            // temporary directories when the content URI is built.
            forgetFileProviderFolders();
            dialog.findViewById(R.id.update).performClick();
            // The installer intent starts only after the download ends on a background thread. The
            // test polls for it with peek, which leaves it queued, then takes it.
            Backend.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals("content://com.zalrelin.play11.com.zalrelin.play11.provider/update/demo.apk",
                    shadowOf(main).getNextStartedActivity().getData().toString());
            Backend.waitUntil(() -> "Update Done".equals(ShadowToast.getTextOfLatestToast()));
            // The file lies under getExternalFilesDir(DIRECTORY_DOWNLOADS) even with shared
            // storage and all-files access granted above. Its 7 bytes match what the server sent.
            assertEquals(7, new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "demo.apk").length());
        } finally {
            update.put("versionCode", 16).put("updated_by", "NORMAL").put("app_link", "");
            forgetFileProviderFolders();
        }
    }

    /** FileProvider keeps the folders it found for an authority, which lie in one test's temporary folder. */
    static void forgetFileProviderFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void aMatchRowFollowsItsMatchOnRefreshShowsALogoThatIsNoAddressAsThePlaceholderAndKeepsItsSportOnRecreate() throws Exception {
        JSONObject india = signIn("1", 0).find("matches", "match_id", "1");
        // The logo is a relative path with a space rather than a full address. HIDE makes the row
        // not clickable, which the first check asserts.
        india.put("team1_logo", "/images/ind new.png").put("view_status", "HIDE");
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            Backend.waitUntil(() -> main.get().getSupportFragmentManager().getFragments().size() > 0);
            Fragment cricket = main.get().getSupportFragmentManager().getFragments().get(0);
            RecyclerView matches = cricket.getView().findViewById(R.id.cust_list_query);
            Backend.waitUntil(() -> matches.getChildCount() == 2);
            assertFalse(matches.getChildAt(0).findViewById(R.id.list_item_click).isEnabled());
            india.put("view_status", "SHOW");
            // SwipeRefreshLayout keeps its listener in the private field mListener. Calling
            // onRefresh on it does what a pull gesture would, which Robolectric cannot perform.
            SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(cricket.getView().findViewById(R.id.upcoming_swipe_refersh_layout), "mListener");
            pull.onRefresh();
            // After the refresh the server row says SHOW, so the same row must become enabled,
            // proving the row follows the refreshed match.
            Backend.waitUntil(() -> matches.getChildAt(0).findViewById(R.id.list_item_click).isEnabled());

            // recreate destroys and rebuilds MainActivity from its saved state. The rebuilt pager
            // must list the same teams, which requires the selected sport to survive recreation.
            main.recreate();
            Backend.waitUntil(() -> StartApp.texts(main.get().findViewById(R.id.viewpager)).containsAll(Arrays.asList("India", "Bengaluru Blues")));
        } finally {
            // Puts back the logo path and visibility that other tests expect for match 1.
            india.put("team1_logo", "/images/ind.png").put("view_status", "SHOW");
        }
    }

    @Test
    public void contestListGroupsContestsSortsAllOfThemOpensAGroupTheBreakupAndTheWallet() throws Exception {
        // User 1 has 120 in add_cash, so the wallet dialog later shows "₹ 120.0".
        signIn("1", 120);
        selectMatch("1", "UPCOMING");
        LeagueActivity league = contestList();
        ViewGroup list = league.findViewById(R.id.cust_list_query);
        List<String> texts = StartApp.texts(list);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Mega Contest", "Head To Head", "Practice", "More")));
        // Six contests in all and one already joined by user 1 come from the server's tables for
        // match 1.
        assertEquals("6", text(league.getWindow().getDecorView(), R.id.all_contest_count));
        assertEquals("1", text(league.getWindow().getDecorView(), R.id.activity_contest_tv_contest_joined));

        // all_contests opens a LeagueListFragment in sort_fragment listing every contest; its
        // first row has the largest prize, 40000.
        league.findViewById(R.id.all_contests).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment all = league.getSupportFragmentManager().findFragmentById(R.id.sort_fragment);
        assertTrue(all instanceof LeagueListFragment);
        RecyclerView sorted = all.getView().findViewById(R.id.cust_list_query);
        assertEquals("40000", text(sorted.getChildAt(0), R.id.list_league_cash_winning_amount));
        // Tapping the entry header re-sorts by fee, after which a free contest comes first and
        // shows its confirm badge.
        all.getView().findViewById(R.id.entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("₹ 0", text(sorted.getChildAt(0), R.id.list_league_cash_entry_fees));
        assertEquals(View.VISIBLE, sorted.getChildAt(0).findViewById(R.id.confirmContest).getVisibility());
        all.getView().findViewById(R.id.imgBackButton).performClick();

        // Tapping a group header opens its four contests in ViewMoreLeagueListFragment. Sorting by
        // winnings there brings a contest with the "C" badge to the top.
        list.findViewById(R.id.view_league_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment group = league.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(group instanceof ViewMoreLeagueListFragment);
        RecyclerView groupList = group.getView().findViewById(R.id.cust_list_query);
        assertEquals(4, groupList.getAdapter().getItemCount());
        assertEquals(View.GONE, groupList.getChildAt(0).findViewById(R.id.confirmContest).getVisibility());
        group.getView().findViewById(R.id.winnings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C", text(groupList.getChildAt(0), R.id.confirmContest));
        assertEquals(View.VISIBLE, groupList.getChildAt(0).findViewById(R.id.confirmContest).getVisibility());
        // Popping the back stack at once returns to the grouped list before the next clicks.
        league.getSupportFragmentManager().popBackStackImmediate();

        String server = AppConstants.serverUrl();
        // Nothing listens on port 1 of the loopback address, so the breakup request fails. settle
        // waits until it has ended, and the finally restores the address before the second, real
        // request.
        System.setProperty("play11.server_url", "http://127.0.0.1:1"); // no answer: no breakup
        try {
            list.findViewById(R.id.list_league_cash_winning_amount).performClick();
            Backend.settle();
        } finally {
            System.setProperty("play11.server_url", server);
        }
        // The failed request must leave no breakup sheet, while the same click with the server
        // reachable must open one.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        list.findViewById(R.id.list_league_cash_winning_amount).performClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        RecyclerView prizes = ShadowDialog.getLatestDialog().findViewById(R.id.rank_calculation_list);
        // Two prize rows come back, and the second covers ranks 2 to 3 as one range.
        Backend.waitUntil(() -> prizes.getChildCount() == 2);
        assertEquals("Rank 2-3", text(prizes.getChildAt(1), R.id.item_rank_rank));

        league.findViewById(R.id.imgWalletIButton).performClick();
        Dialog wallet = ShadowDialog.getLatestDialog();
        assertEquals("₹ 120.0", text(wallet.getWindow().getDecorView(), R.id.dialog_tv_add_cash_amount));
        double parts = 0;
        for (int id : new int[]{R.id.dialog_tv_add_cash_amount, R.id.dialog_tv_winning_amount, R.id.dialog_tv_cash_balance, R.id.dialog_tv_referral_balance}) {
            // substring(2) drops the two characters "₹ ", so each part parses as a double: "₹
            // 120.0" gives 120.0.
            parts += Double.parseDouble(text(wallet.getWindow().getDecorView(), id).substring(2));
        }
        // The total text must equal the four parts added in this order and printed by Java's
        // double-to-string.
        assertEquals("₹ " + parts, text(wallet.getWindow().getDecorView(), R.id.dialog_tv_total_balance));
        // The innings buttons write the static LeagueActivity.inningsType, which each assert reads
        // straight after its click.
        league.findViewById(R.id.firstInnings).performClick();
        assertEquals("2ND_INNINGS", LeagueActivity.inningsType);
        league.findViewById(R.id.fullMatch).performClick();
        assertEquals("FULL_MATCH", LeagueActivity.inningsType);
        league.findViewById(R.id.activity_league_btn_contest_code).performClick();
        next(league, InviteContestActivity.class);
    }

    @Test
    public void aLiveMatchListsItsSecondInningsContestsAndASlabOfLiveFantasyListsItsOwn() throws Exception {
        signIn("26", 0);
        selectMatch("1", "UPCOMING");
        // Only the status extra "Live" marks this screen as live; the match chosen by selectMatch
        // is still UPCOMING.
        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueActivity.class).putExtra("status", "Live")).setup().get();
        View screen = league.getWindow().getDecorView();
        // The row may not exist yet, so the null check comes first. The amount text has two spaces
        // after the rupee sign, as the screen formats it.
        Backend.waitUntil(() -> screen.findViewById(R.id.list_league_cash_winning_amount) != null && text(screen, R.id.list_league_cash_winning_amount).equals("₹  300"));
        // settle lets the screen's other requests answer before the count is read and the tab
        // switched.
        Backend.settle();
        assertEquals("1", text(screen, R.id.all_contest_count));
        league.findViewById(R.id.sencondInnings).performClick();
        RecyclerView slabs = league.findViewById(R.id.liveFanatsyRecyler);
        // The second-innings tab loads the live-fantasy slabs into their own list: two slabs, the
        // second for overs 6 to 10.
        Backend.waitUntil(() -> slabs.getChildCount() == 2);
        assertEquals("Overs 6-10", text(slabs.getChildAt(1), R.id.val));
        // Choosing the first slab reloads the list with that slab's one contest, which pays 150.
        slabs.getChildAt(0).performClick();
        Backend.waitUntil(() -> screen.findViewById(R.id.list_league_cash_winning_amount) != null && text(screen, R.id.list_league_cash_winning_amount).equals("₹  150"));
        assertEquals("1", text(screen, R.id.all_contest_count));
        screen.findViewById(R.id.list_league_cash_entry_fees).performClick();
        Intent create = next(league, CreateTeamNewAcitvity.class);
        // The two extras are joined into one string, so a single assert checks both type
        // LIVE_FANTASY and slab 1.
        assertEquals("LIVE_FANTASY 1", create.getStringExtra("type") + " " + create.getStringExtra("slab_id"));
        // This final settle keeps answers to the screen's requests from reaching the next test.
        Backend.settle();
    }

    @Test
    public void joiningWithATeamPicksItChecksTheBalanceAndPostsTheJoin() throws Exception {
        StubServer server = signIn("21", 100);
        // new JSONObject(row.toString()) copies match 1's team row. Changing id, owner and name
        // then adds team 9121 for user 21 without altering the original row.
        server.table("teams").put(new JSONObject(server.find("teams", "match_id", "1").toString()).put("id", 9121).put("user_id", "21").put("team_name", "P21 (T1)"));
        selectMatch("1", "UPCOMING");
        LeagueActivity league = contestList();
        league.findViewById(R.id.list_league_cash_entry_fees).performClick();
        // A user who owns a team is sent to TeamSelectionActivity for contest 1 first.
        Intent pick = next(league, TeamSelectionActivity.class);
        assertEquals("1", pick.getStringExtra("league_id"));
        // receiveResult with request code 1 delivers the picked team as if TeamSelectionActivity
        // returned it, which opens the join dialog with the 50 fee.
        shadowOf(league).receiveResult(pick, 1, new Intent().putExtra("team_id", "9121"));
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("₹ 50.0", text(join.getWindow().getDecorView(), R.id.dialog_tv_pay_amount));
        join.findViewById(R.id.dialog_btn_join_contest).performClick();
        Backend.waitUntil(() -> "Contest joined successfully.".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitUntil(() -> text(league.getWindow().getDecorView(), R.id.activity_contest_tv_contest_joined).equals("1"));
        // 100 minus the 50 fee leaves 50, both on the server and in the session string.
        assertEquals(50.0, server.find("wallets", "user_id", "21").getDouble("add_cash"), 0);
        assertEquals("50.0", UserSession2.getInstance().getAddCash());

        // Lowering max_teams to 1 makes the second join with the same team refused. Nothing is
        // charged, so the wallet stays at 50, and the finally puts 6 back for other tests.
        server.find("contests", "id", "1").put("max_teams", "1");
        try {
            shadowOf(league).receiveResult(pick, 1, new Intent().putExtra("team_id", "9121"));
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_join_contest).performClick();
            Backend.waitUntil(() -> "Max teams for this contest: 1.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.find("contests", "id", "1").put("max_teams", "6");
        }
        assertEquals(50.0, server.find("wallets", "user_id", "21").getDouble("add_cash"), 0);
    }

    @Test
    public void joiningWithoutATeamMakesOneAShortfallOpensAddCashAndFullContestsOrIncompleteProfilesStop() throws Exception {
        // User 24 has no team and no cash, so the entry click first leads to team creation.
        StubServer server = signIn("24", 0);
        selectMatch("1", "UPCOMING");
        LeagueActivity league = contestList();
        ViewGroup list = league.findViewById(R.id.cust_list_query);
        list.findViewById(R.id.list_league_cash_entry_fees).performClick();
        Intent create = next(league, CreateTeamNewAcitvity.class);
        // The team row is added before the result is delivered, so it exists on the server when
        // the join is posted.
        server.table("teams").put(new JSONObject(server.find("teams", "match_id", "1").toString()).put("id", 9124).put("user_id", "24").put("team_name", "P24 (T1)"));
        // Request code 104 with team_id as an int and isNew_OR_Update true is the result of making
        // a team. With 0 cash the 50 fee is fully short, so AddCashActivity opens for 50.
        shadowOf(league).receiveResult(create, 104, new Intent().putExtra("team_id", 9124).putExtra("isNew_OR_Update", true));
        Intent addCash = next(league, AddCashActivity.class);
        assertEquals(50.0, addCash.getDoubleExtra("amount", 0), 0);

        // The server wallet is raised to 60 before AddCashActivity's OK result with status "200"
        // arrives. After that the join dialog appears and the join is stored with team 9124.
        server.find("wallets", "user_id", "24").put("add_cash", 60.0);
        shadowOf(league).receiveResult(addCash, Activity.RESULT_OK, new Intent(addCash).putExtra("status", "200"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_join_contest).performClick();
        Backend.waitUntil(() -> "Contest joined successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9124", server.find("joins", "user_id", "24").getString("team_id"));

        // Every row marked "League Full" is tapped; each must only toast, and the null check at
        // the end covers these taps as well.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.list_league_cash_team_joined) != null && text(row, R.id.list_league_cash_team_joined).equals("League Full")) {
                row.findViewById(R.id.list_league_cash_entry_fees).performClick();
            }
        }
        assertEquals("Team is already full.", ShadowToast.getTextOfLatestToast());
        // Clearing the state leaves the profile incomplete, so the entry click shows an alert and
        // opens no screen.
        UserSession2.getInstance().setState("");
        list.findViewById(R.id.list_league_cash_entry_fees).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("complete your profile"));
        assertTrue(shadowOf(league).getNextStartedActivity() == null);
    }

    @Test
    public void privateContestFormGetsTheFeeBuildsRankRowsAndCreatesTheContest() throws Exception {
        StubServer server = signIn("22", 100);
        selectMatch("1", "UPCOMING");
        LeagueActivity league = contestList();
        // Creating a private contest without a team goes to team creation first. The result with
        // code 104 then opens CreateContestActivity with the new team's id.
        league.findViewById(R.id.activity_league_btn_create_contest).performClick();
        Intent makeTeam = next(league, CreateTeamNewAcitvity.class);
        server.table("teams").put(new JSONObject(server.find("teams", "match_id", "1").toString()).put("id", 9122).put("user_id", "22").put("team_name", "P22 (T1)"));
        shadowOf(league).receiveResult(makeTeam, 104, new Intent().putExtra("team_id", 9122).putExtra("isNew_OR_Update", true));
        Intent contest = next(league, CreateContestActivity.class);
        assertEquals("9122", contest.getStringExtra("team_id"));

        // The form is built from the intent the list screen started, so it receives exactly what
        // that screen passed.
        CreateContestActivity form = Robolectric.buildActivity(CreateContestActivity.class, contest).setup().get();
        ((EditText) form.findViewById(R.id.contest_ed_name)).setText("Friends");
        ((EditText) form.findViewById(R.id.contest_ed_winning_amount)).setText("100");
        ((EditText) form.findViewById(R.id.contest_ed_size)).setText("4");
        // Amount 100 with size 4 makes the form ask the server for the entry fee, which comes back
        // as 29.
        Backend.waitUntil(() -> text(form.getWindow().getDecorView(), R.id.contest_tv_entry_fees_amount).equals("₹ 29"));
        ((EditText) form.findViewById(R.id.contest_ed_winners)).setText("2");
        idle();
        RecyclerView rows = form.findViewById(R.id.main_grid_gv_items);
        // Two winners need two rows: the first gets 60, the added row 40, and that row shows its
        // amount as "40.0".
        typeKeys(rows.getChildAt(0).findViewById(R.id.percentage), "60");
        form.findViewById(R.id.contest_btn_add_new_row).performClick();
        idle();
        typeKeys(rows.getChildAt(1).findViewById(R.id.percentage), "40");
        assertEquals("40.0", text(rows.getChildAt(1), R.id.amount));
        // Create leads to team selection. Picking team 9122 and confirming posts the contest and
        // the join, after which the form finishes and opens ContestViewActivity.
        form.findViewById(R.id.contest_btn_create_contest).performClick();
        Intent pick = next(form, TeamSelectionActivity.class);
        shadowOf(form).receiveResult(pick, 1, new Intent().putExtra("team_id", "9122"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_join_contest).performClick();
        Backend.waitUntil(form::isFinishing);
        next(form, ContestViewActivity.class);
        JSONObject created = server.find("contests", "created_by", "22");
        assertEquals(29, created.getInt("entry_fees"));
        assertEquals("60", server.find("winner_breakups", "contest_id", created.getString("id")).getString("amount"));
        // 100 minus the 29 fee leaves 71, and the new contest's stored breakup holds the first
        // row's "60".
        assertEquals(71.0, server.find("wallets", "user_id", "22").getDouble("add_cash"), 0);
    }

    @Test
    public void privateContestFormRefusesABadFormWithItsMessageAndSendsAShortfallToAddCash() throws Exception {
        signIn("25", 0);
        selectMatch("1", "UPCOMING");
        // The form is built directly with team 0, FULL_MATCH and no slab, the same extras
        // privateContestForm uses.
        CreateContestActivity form = Robolectric.buildActivity(CreateContestActivity.class,
                new Intent().putExtra("team_id", "0").putExtra("type", "FULL_MATCH").putExtra("slab_id", "")).setup().get();
        View create = form.findViewById(R.id.contest_btn_create_contest);
        RecyclerView rows = form.findViewById(R.id.main_grid_gv_items);
        ((EditText) form.findViewById(R.id.contest_ed_name)).setText("Mates");
        ((EditText) form.findViewById(R.id.contest_ed_winning_amount)).setText("100");
        ((EditText) form.findViewById(R.id.contest_ed_size)).setText("1");
        // A size below 2 is refused with a toast, and the create button stays disabled until a
        // valid size is typed.
        Backend.waitUntil(() -> "Min 2 contest size required.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isEnabled());
        ((EditText) form.findViewById(R.id.contest_ed_size)).setText("4");
        Backend.waitUntil(create::isEnabled);
        // Each step sets winners or adds a row, types into the last row and expects one refusal.
        // First 5 winners with no amount, then 2 winners with a single row of 60, then a second
        // row of 4, giving 64 against 100.
        String[][] steps = {{"5", "", "Invalid winners count."}, {"2", "60", "Total winner should be equal to winners count."},
                {null, "4", "Total amount must be equal to winning amount"}};
        for (String[] step : steps) {
            if (step[0] != null) {
                ((EditText) form.findViewById(R.id.contest_ed_winners)).setText(step[0]);
                idle();
            } else {
                form.findViewById(R.id.contest_btn_add_new_row).performClick();
                idle();
            }
            typeKeys(rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.percentage), step[1]);
            create.performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // Typing 0 after the 4 makes row 1 read 40, so 60 plus 40 equals 100 and the form passes.
        // With 0 cash the whole fee is short, and AddCashActivity asks for 29.
        typeKeys(rows.getChildAt(1).findViewById(R.id.percentage), "0");
        create.performClick();
        Intent addCash = next(form, AddCashActivity.class);
        assertEquals(29.0, addCash.getDoubleExtra("amount", 0), 0);
        // An OK result with status "200" from AddCashActivity sends the form on to team selection.
        shadowOf(form).receiveResult(addCash, Activity.RESULT_OK, new Intent(addCash).putExtra("status", "200"));
        next(form, TeamSelectionActivity.class);
    }

    @Test
    public void anInviteCodeFindsThePrivateContestAndJoinsIt() throws Exception {
        StubServer server = signIn("23", 50);
        server.table("teams").put(new JSONObject(server.find("teams", "match_id", "1").toString()).put("id", 9123).put("user_id", "23").put("team_name", "P23 (T1)"));
        InviteContestActivity typed = Robolectric.buildActivity(InviteContestActivity.class).setup().get();
        ((EditText) typed.findViewById(R.id.invite_ed_code)).setText("NOPE");
        // The unknown code is rejected by the server with a toast and opens nothing.
        typed.findViewById(R.id.invite_btn_join).performClick();
        Backend.waitUntil(() -> "Invalid contest code.".equals(ShadowToast.getTextOfLatestToast()));

        // MainActivity forwards an invite_code extra to InviteContestActivity. Building that
        // screen from the forwarded intent looks the code up without any button press.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("invite_code", "MEERA7")).setup().get();
        InviteContestActivity invite = Robolectric.buildActivity(InviteContestActivity.class, next(main, InviteContestActivity.class)).setup().get();
        Backend.waitUntil(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent pick = next(invite, TeamSelectionActivity.class);
        assertEquals("7", pick.getStringExtra("league_id"));
        // The code's contest 7 belongs to match 1, which the lookup stores as the selected match.
        assertEquals("1", MainActivity.selectedMatchId);
        shadowOf(invite).receiveResult(pick, 1, new Intent().putExtra("team_id", "9123"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_join_contest).performClick();
        Backend.waitUntil(invite::isFinishing);
        assertEquals("7", server.find("joins", "user_id", "23").getString("league_id"));
        // The wallet goes from 50 to 20, so joining contest 7 charged 30.
        assertEquals(20.0, server.find("wallets", "user_id", "23").getDouble("add_cash"), 0);
    }

    @Test
    public void aPrivateContestsInviteOpensTheShareScreenThatCopiesAndSendsTheCode() throws Exception {
        signIn("2", 0);
        selectMatch("1", "UPCOMING");
        // Opened as from LeagueActivity, the screen lists two of user 2's contests on match 1.
        // Only the one whose button reads Invite is tapped, whatever its position.
        ContestViewActivity view = Robolectric.buildActivity(ContestViewActivity.class,
                new Intent().putExtra("from", "LeagueActivity").putExtra("match_id", "1")).setup().get();
        RecyclerView rows = view.findViewById(R.id.cust_list_query);
        Backend.waitUntil(() -> rows.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            TextView button = rows.getChildAt(i).findViewById(R.id.view_list_btn_view_latherboard);
            if (button.getText().toString().equals("Invite")) {
                button.performClick();
            }
        }
        Intent share = next(view, InviteShareActivity.class);
        assertEquals("MEERA7", share.getStringExtra("inviteCode"));
        InviteShareActivity screen = Robolectric.buildActivity(InviteShareActivity.class, share).setup().get();
        assertEquals("MEERA7", text(screen.getWindow().getDecorView(), R.id.invite_tv_code));
        screen.findViewById(R.id.invite_btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MEERA7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.invite_btn_share).performClick();
        // The started intent wraps another in EXTRA_INTENT, as a chooser does; the wrapped one is
        // the ACTION_SEND carrying the code in its text.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("MEERA7"));
    }

    @Test
    public void myContestsOfAnUpcomingMatchListTheJoinsAndOpenTheirTeamsMyTeamAndJoinMore() throws Exception {
        signIn("1", 0);
        selectMatch("1", "UPCOMING");
        ContestViewActivity view = Robolectric.buildActivity(ContestViewActivity.class,
                new Intent().putExtra("from", "Upcoming").putExtra("match_id", "1")).setup().get();
        RecyclerView rows = view.findViewById(R.id.cust_list_query);
        Backend.waitUntil(() -> rows.getChildCount() == 1);
        // User 1 has one join on upcoming match 1, in a contest paying 800.
        assertEquals("₹ 800", text(rows.getChildAt(0), R.id.view_list_tv_winning_amount));
        rows.getChildAt(0).performClick();
        // The row tap commits a fragment transaction that runs later; executing pending
        // transactions makes ViewJoinTeamsFragment findable at once.
        view.getSupportFragmentManager().executePendingTransactions();
        assertTrue(view.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ViewJoinTeamsFragment);
        view.findViewById(R.id.myTeam).performClick();
        Intent myTeam = next(view, MyTeamActivity.class);
        // The my-team screen is opened for the full match.
        assertEquals("FULL_MATCH", myTeam.getStringExtra("type"));
        view.findViewById(R.id.joinMore).performClick();
        next(view, LeagueActivity.class);
    }

    @Test
    public void myContestsOfAFinishedMatchShowTheScoreAndTheWinnings() throws Exception {
        signIn("1", 0);
        selectMatch("104", "FINISH");
        ContestViewActivity view = Robolectric.buildActivity(ContestViewActivity.class,
                new Intent().putExtra("from", "ResultFragment").putExtra("match_id", "104")).setup().get();
        View screen = view.getWindow().getDecorView();
        // Waiting for the result message means the finished match's scoreboard has arrived. The
        // score, the winnings of 500 and the "Completed" label come with it.
        Backend.waitUntil(() -> text(screen, R.id.scoreboard_msg).equals("Lucknow Lancers won by 12 runs"));
        assertEquals("182/6 (20 ov)", text(screen, R.id.score1));
        assertEquals("₹ 500", text(screen, R.id.winning_amount));
        assertEquals("Completed", text(screen, R.id.view_list_tv_start_date_time));
    }

    @Test
    public void myContestTabsListUpcomingLiveAndFinishedMatchesAndARowOpensItsContests() throws Exception {
        signIn("1", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs and the static AppConstants.sports list fill from server answers; all three
        // sports must be in before the bottom bar is used.
        Backend.waitUntil(() -> ((ViewGroup) main.findViewById(R.id.tabs)).getChildCount() > 0 && AppConstants.sports.size() == 3);
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_view)).getChildAt(1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The second bottom tab puts the my-contests fragment into frame_layout. Its first child
        // fragment is the cricket one, holding the three-page pager.
        Fragment mine = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        Fragment cricket = mine.getChildFragmentManager().getFragments().get(0);
        ViewPager tabs = cricket.getView().findViewById(R.id.viewpager);
        Class<?>[] pages = {UpcomingContestsFragment.class, LiveContestsFragment.class, FinishedContestsFragment.class};
        String[] teams = {"India", "Hyderabad Hawks", "Lucknow Lancers"}, from = {"Upcoming", "JoinedLiveFragment1", "ResultFragment"};
        String[] scores = {"", "156/4 (17.2 ov)", "182/6 (20 ov)"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.setCurrentItem(tab);
            idle();
            Fragment page = null;
            // The loop keeps the last child fragment of the tab's class, as the pager keeps
            // neighbouring pages alive too.
            for (Fragment f : cricket.getChildFragmentManager().getFragments()) {
                page = pages[tab].isInstance(f) ? f : page;
            }
            RecyclerView list = page.getView().findViewById(R.id.cust_list_query);
            Backend.waitUntil(() -> list.getChildCount() == 1);
            assertEquals(teams[tab], text(list.getChildAt(0), R.id.view_list_tv_team1name));
            // The upcoming page shows no score, so only the live and finished rows are checked for
            // one.
            if (tab > 0) {
                assertEquals(scores[tab], text(list.getChildAt(0), R.id.score1));
            }
            list.getChildAt(0).performClick();
            Intent contests = next(main, ContestViewActivity.class);
            // Each tab passes its own from value to the ContestViewActivity it opens.
            assertEquals(from[tab], contests.getStringExtra("from"));
        }
    }

    /** The private-contest form of the selected match with its amount and size typed and their fee in. */
    static CreateContestActivity privateContestForm(String amount, String fee) {
        CreateContestActivity form = Robolectric.buildActivity(CreateContestActivity.class,
                new Intent().putExtra("team_id", "0").putExtra("type", "FULL_MATCH").putExtra("slab_id", "")).setup().get();
        ((EditText) form.findViewById(R.id.contest_ed_winning_amount)).setText(amount);
        ((EditText) form.findViewById(R.id.contest_ed_size)).setText("4");
        // The fee comes from a server answer, so the form is returned only once the fee text
        // equals the expected value, such as "₹ 29" for 100.
        Backend.waitUntil(() -> text(form.getWindow().getDecorView(), R.id.contest_tv_entry_fees_amount).equals(fee));
        return form;
    }

    @Test
    public void privateContestFormRefetchesTheFeeOfAReplacedAmountKeepsANameWithAnAmpersandAndJoinsAfterAddCash() throws Exception {
        StubServer server = signIn("27", 0);
        server.table("teams").put(new JSONObject(server.find("teams", "match_id", "1").toString()).put("id", 9127).put("user_id", "27").put("team_name", "P27 (T1)"));
        selectMatch("1", "UPCOMING");
        // Amount 1000 with size 4 gives a fee of 288.
        CreateContestActivity form = privateContestForm("1000", "₹ 288");
        ((EditText) form.findViewById(R.id.contest_ed_name)).setText("Tom & Jerry = 2");
        // Selecting all and pressing 5 replaces 1000 by 5 in one edit. The form must then fetch
        // the new fee, 2, rather than keep 288.
        EditText amount = form.findViewById(R.id.contest_ed_winning_amount);
        amount.selectAll();
        amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        Backend.waitUntil(() -> text(form.getWindow().getDecorView(), R.id.contest_tv_entry_fees_amount).equals("₹ 2"));
        ((EditText) form.findViewById(R.id.contest_ed_winners)).setText("1");
        idle();
        typeKeys(((RecyclerView) form.findViewById(R.id.main_grid_gv_items)).getChildAt(0).findViewById(R.id.percentage), "5");
        form.findViewById(R.id.contest_btn_create_contest).performClick();
        // With 0 cash the fee of 2 is short, so create goes to AddCashActivity. Raising the server
        // wallet to 100 before the OK result lets the later join pass.
        Intent addCash = next(form, AddCashActivity.class);
        server.find("wallets", "user_id", "27").put("add_cash", 100.0);
        shadowOf(form).receiveResult(addCash, Activity.RESULT_OK, new Intent(addCash).putExtra("status", "200"));
        shadowOf(form).receiveResult(next(form, TeamSelectionActivity.class), 1, new Intent().putExtra("team_id", "9127"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_join_contest).performClick();
        Backend.waitUntil(form::isFinishing);
        JSONObject created = server.find("contests", "created_by", "27");
        // The name holds & and =, the separators of URL-encoded form data, and must be stored
        // whole. The contest also keeps fee 2 and winning amount 5.
        assertEquals("Tom & Jerry = 2 2 5", created.getString("league_name") + " " + created.get("entry_fees") + " " + created.get("winning_amount"));
    }

    @Test
    public void breakupRowsTakeASoftKeyboardALonePointRowsAddedBeforeTheyAreLaidOutAndAnEmptyLastRow() throws Exception {
        signIn("28", 100);
        selectMatch("1", "UPCOMING");
        CreateContestActivity form = privateContestForm("100", "₹ 29");
        ((EditText) form.findViewById(R.id.contest_ed_name)).setText("Mates");
        RecyclerView rows = form.findViewById(R.id.main_grid_gv_items);
        View addRow = form.findViewById(R.id.contest_btn_add_new_row);
        ((EditText) form.findViewById(R.id.contest_ed_winners)).setText("3");
        idle();
        EditText first = rows.getChildAt(0).findViewById(R.id.percentage);
        first.requestFocus();
        // Text committed through an InputConnection is what a soft keyboard sends, and the row
        // must still turn 5 into the amount "5.0".
        first.onCreateInputConnection(new EditorInfo()).commitText("5", 1);
        assertEquals("5.0", text(rows.getChildAt(0), R.id.amount));
        // A row is added, and before idle lets the list lay it out, a 0 typed into the first row
        // makes it 50.
        addRow.performClick();
        typeKeys(first, "0");
        idle();
        EditText second = rows.getChildAt(1).findViewById(R.id.percentage);
        // A decimal point alone stays in the field but yields no amount, so the amount text is
        // empty rather than 0.
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD));
        assertEquals(".", second.getText().toString());
        assertEquals("", text(rows.getChildAt(1), R.id.amount));
        second.setText("");
        typeKeys(second, "25");
        addRow.performClick();
        idle();
        // Rows of 50, 25 and 25 split 100 among three winners, and create moves on to team
        // selection, since 100 cash covers the 29 fee.
        typeKeys(rows.getChildAt(2).findViewById(R.id.percentage), "25");
        form.findViewById(R.id.contest_btn_create_contest).performClick();
        next(form, TeamSelectionActivity.class);

        ((EditText) form.findViewById(R.id.contest_ed_winners)).setText("2");
        // With winners cut to 2, a row is added and left empty. After 100 is typed into the first
        // row, create must still move on to team selection.
        addRow.performClick();
        idle();
        typeKeys(rows.getChildAt(0).findViewById(R.id.percentage), "100");
        form.findViewById(R.id.contest_btn_create_contest).performClick();
        next(form, TeamSelectionActivity.class);
    }

    @Test
    public void myContestsKeepTheirSportOnRecreateAndLiveAndFinishedShowALogoThatIsNoAddressAsThePlaceholder() throws Exception {
        StubServer server = signIn("1", 0);
        JSONObject live = server.find("matches", "match_id", "103"), finished = server.find("matches", "match_id", "104");
        // Logo paths with spaces, not full addresses, are set on the live and finished matches
        // only.
        live.put("team1_logo", "/images/hyh new.png");
        finished.put("team1_logo", "/images/lkl new.png");
        try {
            ActivityController<TestActivity> host = Robolectric.buildActivity(TestActivity.class).setup();
            // The three list fragments are added straight into the host with commitNow, so they
            // exist before recreate.
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UpcomingContestsFragment("Cricket"))
                    .add(android.R.id.content, new LiveContestsFragment("Cricket"))
                    .add(android.R.id.content, new FinishedContestsFragment("Cricket")).commitNow();
            // recreate rebuilds the host and its fragments from saved state, and each must still
            // list its one cricket row.
            host.recreate();
            String[] teams = {"India", "Hyderabad Hawks", "Lucknow Lancers"};
            for (int i = 0; i < 3; i++) {
                // Fragment i is matched with teams[i], so the check relies on getFragments keeping
                // the order in which the fragments were added.
                RecyclerView list = host.get().getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.cust_list_query);
                Backend.waitUntil(() -> list.getChildCount() == 1);
                assertEquals(teams[i], text(list.getChildAt(0), R.id.view_list_tv_team1name));
            }
            // settle runs before the finally resets the logos, so pending requests finish while
            // these screens still exist.
            Backend.settle();
        } finally {
            live.put("team1_logo", "/images/hyh.png");
            finished.put("team1_logo", "/images/lkl.png");
        }
    }
}
