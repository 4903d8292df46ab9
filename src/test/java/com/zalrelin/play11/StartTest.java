/*
 * Drives the app from SplashActivity onward. A new user ends at the sign-in choices. A signed-in
 * user reaches MainActivity, whose sport tabs, match pages, drawer and bottom bar are checked
 * against the data Backend serves. launch() builds the splash and returns the intent it started,
 * and StartApp.texts reads what each screen shows. Two tests change global state (the server URL
 * property, a sport record on the server, and AppConstants.currentSport) and restore it in finally
 * blocks, so tests run later see the usual values.
 */
package com.zalrelin.play11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalrelin.play11.activity.AfterSplashActivity;
import com.zalrelin.play11.activity.MainActivity;
import com.zalrelin.play11.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.cricket.ContestJoinedFragment;
import app.cricket.ProfileFragment;
import app.fragment.SeriesLeaderboardFragment;
import app.util.AppConstants;
import model.UserSession2;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The splash must finish itself during setup; the intent it started decides which screen each
     * test opens next.
     */
    private static Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserIsOfferedTheWaysToSignIn() {
        // No user id is set here, so the splash goes to AfterSplashActivity.
        Intent next = launch();
        assertEquals(AfterSplashActivity.class.getName(), next.getComponent().getClassName());
        AfterSplashActivity screen = Robolectric.buildActivity(AfterSplashActivity.class, next).setup().get();
        List<String> texts = StartApp.texts(screen.getWindow().getDecorView());
        // The list itself is the failure message, so a failing run shows what the screen actually
        // had.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Login", "Login with Mobile", "Register", "[Facebook]", "[Google]")));
    }

    @Test
    public void signedInUserSeesTheMatchesOfEachSportAndTheBottomBarPages() {
        // The server runs before MainActivity is built, because the home screen asks for its
        // sports and matches during setup.
        Backend.start();
        // With a user id set, the splash goes to MainActivity instead.
        UserSession2.getInstance().setUserId("1");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Tabs are added only when the sports answer arrives, so the count is polled instead of
        // being read right after setup.
        Backend.waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("[Cricket, Football, Basketball]", StartApp.texts(tabs).toString());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Waits until the Cricket page shows the team names the server holds for its matches.
        Backend.waitUntil(() -> StartApp.texts(pager).containsAll(Arrays.asList("India", "Australia", "Bengaluru Blues", "Goa Waves")));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.cust_list_query)).getAdapter().getItemCount());
        // to Football and straight back: Basketball's page, made beside Football, is dropped before its answer comes
        pager.setCurrentItem(1);
        // The pager is back on Cricket, so the list found below belongs to the Cricket page.
        pager.setCurrentItem(0);
        // settle lets every pending answer arrive, including the one for the page that was
        // dropped.
        Backend.settle();
        // Still two items, so the late answer did not change the list now shown.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.cust_list_query)).getAdapter().getItemCount());
        // The Basketball page is made again and has to load its own matches.
        pager.setCurrentItem(2);
        Backend.waitUntil(() -> StartApp.texts(pager).contains("Pune Peaks"));
        // The right drawer's menu is expected to hold 14 entries.
        assertEquals(14, ((NavigationView) main.findViewById(R.id.cust_right_drawer)).getMenu().size());

        ViewGroup bottomBar = main.findViewById(R.id.bottom_navigation_view);
        FragmentManager fragments = main.getSupportFragmentManager();
        Class<?>[] pages = {ContestJoinedFragment.class, SeriesLeaderboardFragment.class, ProfileFragment.class};
        // Child 0 of the bar is the home page, and children 1 to 3 each put a fragment in
        // frame_layout. executePendingTransactions is needed because the click only queues the
        // transaction.
        for (int tab = 1; tab <= 3; tab++) {
            bottomBar.getChildAt(tab).performClick();
            fragments.executePendingTransactions();
            assertEquals(pages[tab - 1], fragments.findFragmentById(R.id.frame_layout).getClass());
        }
        // Back goes one step, from the profile to the leaderboard. The bar marks that item by
        // giving its title the active colour.
        main.onBackPressed();
        assertEquals(SeriesLeaderboardFragment.class, fragments.findFragmentById(R.id.frame_layout).getClass());
        TextView leaderboard = bottomBar.getChildAt(2).findViewById(com.eightbitlab.bottomnavigationbar.R.id.title);
        assertEquals(ContextCompat.getColor(main, com.eightbitlab.bottomnavigationbar.R.color.bottom_bar_active), leaderboard.getCurrentTextColor());
    }

    @Test
    public void aStartThatTheServerDoesNotAnswerKeepsTheHomeScreenRunning() {
        // The current value is saved so the finally block restores it for other tests, even when
        // an assertion fails.
        String server = AppConstants.serverUrl();
        System.setProperty("play11.server_url", "http://127.0.0.1:1"); // nothing listens there
        try {
            UserSession2.getInstance().setUserId("1");
            // Built directly, without the splash, since only the home screen's failed requests
            // matter here.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // settle lets the refused connections fail on the main thread; the test passes if that
            // failure does not finish the activity.
            Backend.settle();
            assertFalse(main.isFinishing());
        } finally {
            System.setProperty("play11.server_url", server);
        }
    }

    @Test
    public void aServerOfferingOtherSportsThanCricketGetsATabForEachAndTheSportOfThePageShown() throws Exception {
        // find returns the record held in the server's table, so renaming it changes what the
        // server sends, and the finally block renames it back.
        JSONObject cricket = Backend.start().find("sports", "sports_type", "Cricket");
        cricket.put("sports_type", "Kabaddi");
        try {
            UserSession2.getInstance().setUserId("1");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabLayout tabs = main.findViewById(R.id.tabs);
            Backend.waitUntil(() -> tabs.getTabCount() == 3);
            // The renamed sport gets its own tab, placed third here, and the first tab's sport
            // becomes AppConstants.currentSport.
            assertEquals("[Football, Basketball, Kabaddi]", StartApp.texts(tabs).toString());
            assertEquals("Football", AppConstants.currentSport);
            ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
            // Turning the pager updates the static current sport right away, without any wait.
            assertEquals("Basketball", AppConstants.currentSport);

            ((ViewGroup) main.findViewById(R.id.bottom_navigation_view)).getChildAt(1).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            View mine = main.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
            // The bottom bar's second page has its own tabs, built from the same sports list.
            assertEquals("[Football, Basketball, Kabaddi]", StartApp.texts(mine.findViewById(R.id.tabs)).toString());
            // Pending answers arrive before the finally block, while the renamed record still
            // stands.
            Backend.settle();
        } finally {
            cricket.put("sports_type", "Cricket");
            // Reset because currentSport is static and this test moved it to another sport.
            AppConstants.currentSport = "Cricket";
        }
    }
}
