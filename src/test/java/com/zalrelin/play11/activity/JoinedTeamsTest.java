/*
 * Robolectric tests that drive the contest list screen against a stub server. They cover joining a
 * contest, opening its joined-teams and winnings pages, switching a joined team, paging through a
 * long join list, downloading the teams of a finished match and surviving recreation. Each test
 * opens a match as a user, builds LeagueActivity and waits for all six contests before touching
 * rows. The helpers chain in order: contest finds a row, open clicks it into a
 * ViewJoinTeamsFragment, page picks one of that fragment's two child pages, and selectTeam
 * completes a team choice that the screen itself started. MainActivity.selectedMatch is shared
 * static state that the tests read and one test changes.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;
import com.zalrelin.play11.server.StubServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.fragment.JoinedTeamsFragment;
import app.fragment.LeaderboardFragment;
import app.fragment.PreviewFragment;
import app.fragment.ViewJoinTeamsFragment;
import model.League;
import model.UserSession2;

/** User 3 with the seed's four teams of match 1 and its six contests, among them 1 (mega, with prizes) and 4 (practice, free). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class JoinedTeamsTest {

    private static LeagueActivity contests() {
        Teams.openMatch("3", "1", "Cricket", "India:IND", "Australia:AUS");
        UserSession2.getInstance().setName("Kabir");
        UserSession2.getInstance().setState("Karnataka");
        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class).setup().get();
        // The contests load asynchronously, so waiting for all six keeps later lookups by id from
        // missing a row.
        Backend.waitUntil(() -> league.leagues.size() == 6);
        return league;
    }

    /** The contest's row of the list, as the list shows it. */
    private static View contest(LeagueActivity league, int id) {
        // Walks every group and every child of the expandable adapter and compares League ids, so
        // the contest is found whatever group it falls in.
        ExpandableListView list = league.findViewById(R.id.cust_list_query);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                if (((League) adapter.getChild(group, child)).getId() == id) {
                    // A new row view is built with no view to recycle; tests click inside this
                    // view, which is not the one attached to the list.
                    return adapter.getChildView(group, child, false, null, list);
                }
            }
        }
        // Reached only when no child carries the id, so a missing contest fails the test here
        // rather than later with a null.
        throw new AssertionError("no contest " + id);
    }

    /** Picks a team on the team selection that the screen opened and hands the choice back. */
    private static void selectTeam(LeagueActivity league, String team) {
        // Takes the intent the screen started most recently, so this must run right after the
        // click that opened team selection.
        Intent intent = shadowOf(league).getNextStartedActivity();
        TeamSelectionActivity selection = Robolectric.buildActivity(TeamSelectionActivity.class, intent).setup().get();
        // Four is the number of seed teams for user 3; tapping before the list fills could miss
        // the row.
        Backend.waitUntil(() -> selection.teams.size() == 4);
        Teams.rowOf(selection.findViewById(R.id.fragment_select_team_recycle_view), R.id.view_list_tv_team_name, team).performClick();
        // Passes the selection's result code and intent back to the league screen, which carries
        // the chosen team on into the join or switch step.
        shadowOf(league).receiveResult(intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
    }

    private static <T extends Fragment> T page(ViewJoinTeamsFragment teams, Class<T> type) {
        // The contest page holds two child pages, the joined-teams page and the winnings page;
        // waiting for both lets either type be looked up.
        Backend.waitUntil(() -> teams.getChildFragmentManager().getFragments().size() == 2);
        for (Fragment page : teams.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static ViewJoinTeamsFragment open(LeagueActivity league, int id) {
        // Clicking the row's main layout, rather than its fee button, puts the contest's
        // ViewJoinTeamsFragment into frame_layout.
        contest(league, id).findViewById(R.id.list_league_ll_main).performClick();
        Backend.waitUntil(() -> league.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof ViewJoinTeamsFragment);
        return (ViewJoinTeamsFragment) league.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void joinedTeamsListSwitchesATeamAndOpensItsPreview() {
        LeagueActivity league = contests();
        // The entry fee button of free contest 4 starts team selection; after Team1 is chosen, the
        // confirm button of the latest dialog sends the join.
        contest(league, 4).findViewById(R.id.list_league_cash_entry_fees).performClick();
        selectTeam(league, "Team1");
        Dialog join = ShadowDialog.getLatestDialog();
        join.findViewById(R.id.dialog_btn_join_contest).performClick();
        // The list reloads after the join, and a nonzero join id on the sixth entry shows that the
        // join is stored.
        Backend.waitUntil(() -> league.leagues.size() == 6 && league.leagues.get(5).getJoinedId() != 0);

        JoinedTeamsFragment joined = page(open(league, 4), JoinedTeamsFragment.class);
        RecyclerView list = joined.getView().findViewById(R.id.recylerView);
        // The joined row is found by its owner text and shows the joined team's name in wonTimes.
        View row = Teams.rowOf(list, R.id.view_list_player_name, "Kabir Kings");
        assertEquals("Team1", text(row, R.id.wonTimes));

        row.findViewById(R.id.fragment_join_team_btn_switch_teams).performClick();
        selectTeam(league, "Team2");
        // After the switch the list still holds one entry, now team id 2, so the existing join
        // changed and no second join was added.
        Backend.waitUntil(() -> joined.teams.size() == 1 && joined.teams.get(0).getId() == 2);

        Teams.rowOf(list, R.id.view_list_player_name, "Kabir Kings").findViewById(R.id.contentPanel).performClick();
        Backend.waitUntil(() -> league.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PreviewFragment);
        View preview = league.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        ViewGroup batsmen = preview.findViewById(R.id.preview_ll_batsmen);
        // Of the four batsman rows, index 0 is an India player and index 2 an Australia player;
        // the two sides are told apart by black and white name text.
        Backend.waitUntil(() -> batsmen.getChildCount() == 4);
        assertEquals("Team2", text(preview, R.id.preview_tv_team_name));
        TextView india = batsmen.getChildAt(0).findViewById(R.id.view_preview_text), australia = batsmen.getChildAt(2).findViewById(R.id.view_preview_text);
        assertEquals("R.Sharma " + league.getColor(R.color.black), india.getText() + " " + india.getCurrentTextColor());
        assertEquals("D.Warner " + league.getColor(R.color.white), australia.getText() + " " + australia.getCurrentTextColor());
    }

    @Test
    public void switchingTheSecondJoinOfAMultiJoinContestChangesThatJoin() throws Exception {
        StubServer server = Backend.start();
        for (int i = 1; i <= 4; i++) {
            // Copies seed teams 1 to 4 as ids 9141 to 9144 owned by user 41, keeping the other
            // fields of each copy, such as its name.
            server.table("teams").put(new JSONObject(server.find("teams", "id", "" + i).toString()).put("id", 9140 + i).put("user_id", "41"));
        }
        for (int i = 1; i <= 2; i++) {
            // Two copies of seed join 3 put user 41 into contest 5 twice: join 9141 with team 9141
            // and join 9142 with team 9142.
            server.table("joins").put(new JSONObject(server.find("joins", "id", "3").toString()).put("id", 9140 + i).put("user_id", "41").put("league_id", "5").put("team_id", "" + (9140 + i)));
        }
        Teams.openMatch("41", "1", "Cricket", "India:IND", "Australia:AUS");
        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class).setup().get();
        Backend.waitUntil(() -> league.leagues.size() == 6);
        JoinedTeamsFragment joined = page(open(league, 5), JoinedTeamsFragment.class);
        RecyclerView list = joined.getView().findViewById(R.id.recylerView);
        // Rows arrive asynchronously; Team2 is the team of the second join.
        Backend.waitUntil(() -> Teams.rowOf(list, R.id.wonTimes, "Team2") != null);
        Teams.rowOf(list, R.id.wonTimes, "Team2").findViewById(R.id.fragment_join_team_btn_switch_teams).performClick();
        selectTeam(league, "Team3");
        // The second joined entry now holds team 9143, the copy of Team3.
        Backend.waitUntil(() -> joined.teams.size() == 2 && joined.teams.get(1).getId() == 9143);
        // Join 9141 keeps team 9141 and join 9142 moves to 9143, which shows that only the tapped
        // join changed.
        assertEquals("9141 9143", server.find("joins", "id", "9141").getString("team_id") + " " + server.find("joins", "id", "9142").getString("team_id"));
    }

    /** Contest 2 filled up to 20 joins: a page asked past the last one comes back empty, and when a 21st team joins, scrolling on loads it; handed no teams, the list loads its first page. */
    @Test
    @Config(qualifiers = "h640dp")
    public void joinedTeamsPageOnAfterAnEmptyPageAndLoadTheirFirstPageWhenHandedNone() throws Exception {
        StubServer server = Backend.start();
        // Fills contest 2 up to twenty joins. Starting from its current count c, ids 9150+c to
        // 9169 go to league 2, and the last one, id 9170 at i = 20, goes to league -2 so it stays
        // hidden. For example, c = 3 adds 17 joins to contest 2 plus the hidden one.
        for (int i = server.filter("joins", "league_id", "2").length(); i <= 20; i++) {
            server.table("joins").put(new JSONObject(server.find("joins", "id", "2").toString()).put("id", 9150 + i).put("user_id", "9150").put("league_id", i < 20 ? "2" : "-2"));
        }
        LeagueActivity league = contests();
        JoinedTeamsFragment joined = page(open(league, 2), JoinedTeamsFragment.class);
        RecyclerView list = joined.getView().findViewById(R.id.recylerView);
        Backend.waitUntil(() -> joined.teams.size() == 20);
        // Scrolling to the last of the twenty rows asks for the next page, which comes back empty;
        // the wait holds until the latest dialog is no longer showing.
        list.scrollToPosition(19);
        Backend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Moving join 9170 into contest 2 makes a 21st join that the next page request can return.
        server.find("joins", "id", "9170").put("league_id", "2");
        // Scrolling back to the top and down again gives the list a new scroll to its end after
        // the empty page.
        list.scrollToPosition(0);
        // Its condition is already true, so this single pass only lets the scroll to the top be
        // handled before the list scrolls down again.
        Backend.waitUntil(() -> true);
        list.scrollToPosition(19);
        Backend.waitUntil(() -> joined.teams.size() == 21);

        League contest = league.leagues.stream().filter(l -> l.getId() == 2).findFirst().get();
        // A new fragment handed empty team lists has to load the first page of contest 2 itself.
        JoinedTeamsFragment given = JoinedTeamsFragment.newInstance(MainActivity.selectedMatch, contest, new ArrayList<>(), new ArrayList<>(), "Active", "FULL_MATCH", "0");
        league.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, given).commitNow();
        Backend.waitUntil(() -> Teams.rowOf(given.getView().findViewById(R.id.recylerView), R.id.view_list_player_name, "Arjun XI") != null);
        // Once teams have loaded, the empty-state view is gone and the header is visible.
        assertEquals(View.GONE + " " + View.VISIBLE, given.getView().findViewById(R.id.no_team).getVisibility() + " " + given.getView().findViewById(R.id.header).getVisibility());
    }

    @Test
    public void winningsTabShowsThePrizesAndAFinishedMatchDownloadsTheTeams() {
        LeagueActivity league = contests();
        ViewJoinTeamsFragment teams = open(league, 1);
        LeaderboardFragment.LeaderBoardFragment winnings = page(teams, LeaderboardFragment.LeaderBoardFragment.class);
        RecyclerView prizes = winnings.getView().findViewById(R.id.recylerView);
        // Contest 1 has two prize rows; the second covers ranks 2 to 3 at ₹ 250.
        Backend.waitUntil(() -> prizes.getAdapter().getItemCount() == 2);
        assertEquals("₹ 4000", text(winnings.getView(), R.id.tvTotalAmount));
        View second = Teams.row(prizes, 1);
        assertEquals("Rank: 2-3 ₹ 250", text(second, R.id.item_rank_rank) + " " + text(second, R.id.item_rank_price));

        // Marking the shared selected match as finished and reopening the contest turns the switch
        // button into Download Teams.
        MainActivity.selectedMatch.setStatus("finish");
        // Pops the detail page so that open can click the contest row again.
        league.getSupportFragmentManager().popBackStackImmediate();
        teams = open(league, 1);
        View download = teams.getView().findViewById(R.id.fragment_join_team_btn_switch_teams);
        assertEquals("Download Teams", ((TextView) download).getText().toString());
        download.performClick();
        // The PDF is produced asynchronously, and the viewer intent is started once it exists.
        Backend.waitUntil(() -> shadowOf(league).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(league).getNextStartedActivity();
        assertEquals("application/pdf", pdf.getType());
        assertEquals("content://com.zalrelin.play11.com.zalrelin.play11.provider/download/teams_1.pdf", pdf.getData().toString());
        // The file itself is written to Download on external storage and must not be empty.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "Download/teams_1.pdf").length() > 0);
    }

    @Test
    public void winningsTabsOfTwoOpenContestsEachShowTheirOwnContestAfterTheScreenIsRecreated() {
        Teams.openMatch("3", "1", "Cricket", "India:IND", "Australia:AUS");
        ActivityController<LeagueActivity> screen = Robolectric.buildActivity(LeagueActivity.class).setup();
        Backend.waitUntil(() -> screen.get().leagues.size() == 6);
        // Both contests' pages are opened in turn, so the fragment manager holds two
        // ViewJoinTeamsFragments.
        open(screen.get(), 1);
        open(screen.get(), 2);
        Backend.settle();
        // Recreation rebuilds the fragments from saved state. The first restored fragment is
        // contest 1's page, and its winnings must show contest 1's total of ₹ 4000, not contest
        // 2's.
        screen.recreate();
        Fragment first = screen.get().getSupportFragmentManager().getFragments().get(0);
        LeaderboardFragment.LeaderBoardFragment winnings = page((ViewJoinTeamsFragment) first, LeaderboardFragment.LeaderBoardFragment.class);
        assertEquals("₹ 4000", text(winnings.getView(), R.id.tvTotalAmount));
        Backend.settle();
    }
}
