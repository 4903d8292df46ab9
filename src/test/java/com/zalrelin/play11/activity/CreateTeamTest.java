/*
 * Drives the team builder under Robolectric against the stub backend. Each test opens a match with
 * Teams.openMatch, starts CreateTeamNewAcitvity directly or from a screen that launches it, taps
 * players with Teams.pick, and then reads the counters, role tabs and snackbar messages. A pick
 * that breaks a sport's rule is refused with a snackbar, and the tests check that the counts stay
 * as they were. Saved teams are read back through MyTeamActivity, TeamSelectionActivity and the
 * server's teams table. The current sport and innings type are statics shared with later tests, so
 * leaveMatch puts them back after each test.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.activity.Teams.createTeam;
import static com.zalrelin.play11.activity.Teams.pick;
import static com.zalrelin.play11.activity.Teams.snackbar;
import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.fragment.PreviewFragment;
import app.fragment.SelectCaptainFragment;
import app.util.AppConstants;
import model.Player2;

/**
 * The h2400dp qualifier gives every test a 2400dp-tall screen, so a RecyclerView lays out more of
 * its rows as children; order and the row lookups read only laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CreateTeamTest {

    /** Eleven of the seed's match 1 within every cricket rule: 92.5 credits, 6 of IND and 5 of AUS. */
    static final String[] ELEVEN = {"R. Pant", "S. Gill", "V. Kohli", "M. Labuschagne", "S. Smith", "R. Jadeja",
            "M. Marsh", "J. Bumrah", "P. Cummins", "M. Shami", "A. Zampa"};

    /**
     * Builds the start intent for the team screens: the innings type under type, plus a slab_id
     * extra. The contest case in basketballEditOpensWithTheCentresCounted adds its league extras
     * on top of this intent.
     */
    static Intent createIntent(String type) {
        return new Intent().putExtra("type", type).putExtra("slab_id", "");
    }

    /** Leaves the statics as a fresh start has them, for the tests that follow. */
    @After
    public void leaveMatch() {
        // liveFantasyTeamIsOneOfEachRole sets inningsType, other tests may open other sports, and
        // statics outlive a single test, so both are set back to the cricket full-match values
        // here.
        AppConstants.currentSport = "Cricket";
        LeagueActivity.inningsType = "FULL_MATCH";
    }

    /** My teams of the open match, once it lists the user's one team. */
    static MyTeamActivity myTeams() {
        // The list fills from the stub server after setup returns, so no row exists until the wait
        // on teams.size() passes. Callers rely on there being exactly one saved team.
        MyTeamActivity myTeams = Robolectric.buildActivity(MyTeamActivity.class, createIntent("FULL_MATCH")).setup().get();
        Backend.waitUntil(() -> myTeams.teams.size() == 1);
        return myTeams;
    }

    /** The editor that My teams' Edit opens on its one team. */
    static CreateTeamNewAcitvity edit(MyTeamActivity myTeams) {
        // Row 0 is the only team. Clicking its Edit button starts the editor, and createTeam
        // builds the screen from that started intent.
        Teams.row(myTeams.findViewById(R.id.activity_myteam_recycle_view), 0).findViewById(R.id.view_list_btn_edit).performClick();
        return createTeam(shadowOf(myTeams).getNextStartedActivity());
    }

    /**
     * Joins the tab captions in order into one list string, such as [WK (1), BAT (4), AR (2), BOWL
     * (4)], so one assertion checks both the role order and each role's count.
     */
    static String tabs(CreateTeamNewAcitvity screen) {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < screen.tabLayout.getTabCount(); i++) {
            tabs.add(screen.tabLayout.getTabAt(i).getText().toString());
        }
        return tabs.toString();
    }

    @Test
    public void createTeamFromTheContestList() {
        Teams.openMatch("8", "1", "Cricket", "India:IND", "Australia:AUS");
        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class).setup().get();
        // Uses the contest list's Create team button, so the editor is built from the intent that
        // LeagueActivity itself starts rather than from createIntent.
        league.findViewById(R.id.create_team_btn).performClick();
        CreateTeamNewAcitvity screen = createTeam(shadowOf(league).getNextStartedActivity());
        // With nothing picked, every role count is 0 and Next stays disabled.
        assertEquals("[WK (0), BAT (0), AR (0), BOWL (0)]", tabs(screen));
        assertFalse(screen.findViewById(R.id.fragement_create_team_next).isEnabled());

        pick(screen, ELEVEN);
        assertEquals("11/11", text(screen, R.id.fragement_create_team_players));
        // The ELEVEN cost 92.5 of 100 credits, so 7.5 remain. Picking A. Zampa again deselects him
        // and raises the credits left to 16.0, which puts his price at 8.5.
        assertEquals("7.5", text(screen, R.id.fragement_create_team_credit_score));
        // Six players come from India and five from Australia, matching the first and second side
        // counters.
        assertEquals("6", text(screen, R.id.fragement_create_team1_players));
        assertEquals("5", text(screen, R.id.fragement_create_team2_players));
        assertEquals("[WK (1), BAT (4), AR (2), BOWL (4)]", tabs(screen));
        assertTrue(screen.findViewById(R.id.fragement_create_team_next).isEnabled());

        // Picking a selected player again deselects him; at 10 of 11, Next is disabled again.
        pick(screen, "A. Zampa");
        assertEquals("10/11", text(screen, R.id.fragement_create_team_players));
        assertEquals("16.0", text(screen, R.id.fragement_create_team_credit_score));
        assertFalse(screen.findViewById(R.id.fragement_create_team_next).isEnabled());

        // Reset must clear more than the labels. The count goes back to 0/11 with all 100 credits,
        // the loop checks that every Player2 in the static allPlayers list has lost its selected
        // flag, and the re-pick shows the side counters start again at 6 and 5 instead of adding
        // to the old counts.
        screen.findViewById(R.id.reset).performClick();
        assertEquals("[WK (0), BAT (0), AR (0), BOWL (0)]", tabs(screen));
        assertEquals("0/11 100", text(screen, R.id.fragement_create_team_players) + " " + text(screen, R.id.fragement_create_team_credit_score));
        for (Player2 player : CreateTeamNewAcitvity.allPlayers) {
            assertFalse(player.getName(), player.isSelected());
        }
        pick(screen, ELEVEN);
        assertEquals("6 5", text(screen, R.id.fragement_create_team1_players) + " " + text(screen, R.id.fragement_create_team2_players));
    }

    @Test
    public void captainAndViceCaptainSaveTheTeam() {
        Teams.openMatch("8", "1", "Cricket", "India:IND", "Australia:AUS");
        CreateTeamNewAcitvity screen = createTeam(createIntent("FULL_MATCH"));
        pick(screen, ELEVEN);
        // Next puts SelectCaptainFragment into the content. The wait's condition already holds, so
        // the call is there only for the work it runs before the fragment is looked up.
        screen.findViewById(R.id.fragement_create_team_next).performClick();
        Backend.waitUntil(() -> true);
        SelectCaptainFragment captains = (SelectCaptainFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = captains.getView().findViewById(R.id.fragment_recycle_list);
        // All eleven picks appear as captain candidates.
        assertEquals(11, list.getAdapter().getItemCount());
        View save = captains.getView().findViewById(R.id.fragement_captain_btn_save_team);
        save.performClick();
        // Save is refused twice, in this order: first for a missing captain, then, once M. Shami
        // is captain, for a missing vice-captain.
        assertEquals("Please select a captain.", snackbar(screen));
        Teams.rowOf(list, R.id.view_list_team_selecion_player_name, "M. Shami").findViewById(R.id.view_list_team_selecion_btn_captain).performClick();
        save.performClick();
        assertEquals("Please select a vice-captain.", snackbar(screen));
        Teams.rowOf(list, R.id.view_list_team_selecion_player_name, "A. Zampa").findViewById(R.id.view_list_team_selecion_btn_vice_captain).performClick();
        // The header names update as soon as both buttons are tapped, before anything is saved.
        assertEquals("M. Shami", text(captains.getView(), R.id.captainName));
        assertEquals("A. Zampa", text(captains.getView(), R.id.viceCaptain));
        save.performClick();
        // Saving finishes the editor with result code 104 and the new team's id under team_id.
        // getIntExtra returns 0 when that extra is absent, which the final id comparison would
        // catch.
        Backend.waitUntil(screen::isFinishing);
        assertEquals(104, shadowOf(screen).getResultCode());
        int teamId = shadowOf(screen).getResultIntent().getIntExtra("team_id", 0);

        // A fresh My teams screen reads the saved team back from the server. Its row must show the
        // chosen captain and vice-captain, and its id must equal the one the editor returned.
        MyTeamActivity myTeams = Robolectric.buildActivity(MyTeamActivity.class, new Intent().putExtra("type", "FULL_MATCH")).setup().get();
        RecyclerView teams = myTeams.findViewById(R.id.activity_myteam_recycle_view);
        Backend.waitUntil(() -> teams.getAdapter().getItemCount() == 1);
        View row = Teams.row(teams, 0);
        assertEquals("M. Shami", text(row, R.id.view_list_tv_captain_name));
        assertEquals("A. Zampa", text(row, R.id.view_list_tv_vice_captain_name));
        assertEquals(teamId, myTeams.teams.get(0).getId());
    }

    @Test
    public void cricketAllowsSevenPlayersOfATeamAndSixBatsmenAndNeedsThreeBowlers() {
        Teams.openMatch("8", "1", "Cricket", "India:IND", "Australia:AUS");
        CreateTeamNewAcitvity screen = createTeam(createIntent("FULL_MATCH"));
        // Seven India players fill the per-side cap, so S. Iyer, the eighth, is refused.
        pick(screen, "R. Pant", "R. Sharma", "V. Kohli", "S. Gill", "H. Pandya", "J. Bumrah", "M. Siraj");
        assertEquals("7", text(screen, R.id.fragement_create_team1_players));
        pick(screen, "S. Iyer");
        assertEquals("Max 7 players from one team", snackbar(screen));
        // R. Sharma, V. Kohli and S. Gill are already three batsmen. Warner, Smith and Labuschagne
        // bring that to six, so T. Head, the seventh, is refused. The count stays 10/11 with 13.0
        // credits left.
        pick(screen, "D. Warner", "S. Smith", "M. Labuschagne", "T. Head");
        assertEquals("You can pick only 3-6 Batsman", snackbar(screen));
        assertEquals("10/11", text(screen, R.id.fragement_create_team_players));
        assertEquals("13.0", text(screen, R.id.fragement_create_team_credit_score));
        // A. Carey completes the eleven and Next becomes enabled. Only J. Bumrah and M. Siraj are
        // bowlers, though, so the three-bowler minimum is enforced when Next is tapped, not when a
        // player is picked.
        pick(screen, "A. Carey");
        assertTrue(screen.findViewById(R.id.fragement_create_team_next).isEnabled());
        screen.findViewById(R.id.fragement_create_team_next).performClick();
        assertEquals("You can pick only 3-6 Bowlers", snackbar(screen));
    }

    @Test
    public void cricketRefusesAPlayerPastOneHundredCredits() {
        Teams.openMatch("8", "1", "Cricket", "India:IND", "Australia:AUS");
        CreateTeamNewAcitvity screen = createTeam(createIntent("FULL_MATCH"));
        // These ten leave 7.0 credits. R. Jadeja costs more than that, so his pick is refused and
        // the count stays 10/11.
        pick(screen, "R. Pant", "A. Carey", "S. Iyer", "T. Head", "R. Sharma", "D. Warner", "H. Pandya", "M. Siraj", "M. Starc", "K. Yadav");
        assertEquals("7.0", text(screen, R.id.fragement_create_team_credit_score));
        pick(screen, "R. Jadeja");
        assertEquals("Not enough credits left for this player.", snackbar(screen));
        assertEquals("10/11", text(screen, R.id.fragement_create_team_players));
    }

    @Test
    public void liveFantasyTeamIsOneOfEachRole() {
        Teams.openMatch("8", "1", "Cricket", "India:IND", "Australia:AUS");
        // Both the static inningsType and the intent's type are set to live fantasy, so either
        // source reads the same value; leaveMatch resets the static afterwards.
        LeagueActivity.inningsType = "LIVE_FANTASY";
        CreateTeamNewAcitvity screen = createTeam(createIntent("LIVE_FANTASY"));
        // Live fantasy allows one player per role. R. Sharma takes the batsman slot, so V. Kohli
        // is refused; R. Pant holds the keeper slot, so A. Carey is refused. H. Pandya and J.
        // Bumrah then make 4/4.
        pick(screen, "R. Pant", "R. Sharma", "V. Kohli");
        assertEquals("You can pick only 1-1 Batsman", snackbar(screen));
        pick(screen, "A. Carey");
        assertEquals("You can pick only 1-1 Wicket Keeper", snackbar(screen));
        pick(screen, "H. Pandya", "J. Bumrah");
        assertEquals("4/4", text(screen, R.id.fragement_create_team_players));
        assertTrue(screen.findViewById(R.id.fragement_create_team_next).isEnabled());
        // A fifth player is refused against the four-player total, and Next still leads to captain
        // selection.
        pick(screen, "M. Siraj");
        assertEquals("Player cannot less and more than 4", snackbar(screen));
        screen.findViewById(R.id.fragement_create_team_next).performClick();
        Backend.waitUntil(() -> true);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SelectCaptainFragment);
    }

    @Test
    public void footballHasOneGoalKeeperAndUpToThreeForwards() {
        Teams.openMatch("2", "201", "Football", "Bengaluru Blues:BEB", "Goa Waves:GOW");
        CreateTeamNewAcitvity screen = createTeam(createIntent("FULL_MATCH"));
        // Football's tabs run GK, DEF, ST, MID. A. Gill takes the only goalkeeper slot, so R.
        // Singh is refused.
        assertEquals("[GK (0), DEF (0), ST (0), MID (0)]", tabs(screen));
        pick(screen, "A. Gill", "R. Singh");
        assertEquals("You Can Pick only 1 Goal-Keeper", snackbar(screen));
        // The fourth of these forwards is refused at the cap of three, which leaves one goalkeeper
        // plus three forwards, 4/11.
        pick(screen, "N. Roy", "D. Iyer", "Q. Fernandes", "U. Mascarenhas");
        assertEquals("You Can Pick only 1-3 Forward", snackbar(screen));
        assertEquals("[GK (1), DEF (0), ST (3), MID (0)]", tabs(screen));
        assertEquals("4/11", text(screen, R.id.fragement_create_team_players));
    }

    @Test
    public void basketballTeamIsEightWithCentersAndTheFivePlayerCap() {
        Teams.openMatch("2", "301", "Basketball", "Pune Peaks:PUP", "Jaipur Jets:JAJ");
        CreateTeamNewAcitvity screen = createTeam(createIntent("FULL_MATCH"));
        assertEquals("[PG (0), SG (0), SF (0), PF (0), C (0)]", tabs(screen));
        // All six picks are from one side, so T. Patil, the sixth, is refused at the five-player
        // cap. Three more picks reach the eight-player team, with two centres.
        pick(screen, "K. Mehta", "S. Joshi", "A. Kale", "R. Pawar", "N. Shinde", "T. Patil");
        assertEquals("Max 5 players from one team", snackbar(screen));
        pick(screen, "I. Tanwar", "M. Choudhary", "L. Saini");
        assertEquals("8/8", text(screen, R.id.fragement_create_team_players));
        assertEquals("[PG (2), SG (2), SF (1), PF (1), C (2)]", tabs(screen));
        // F. Rawat would be a ninth player, so he is refused.
        pick(screen, "F. Rawat");
        assertEquals("Player cannot less and more than 8", snackbar(screen));
        // Reset must still clear every role count after Next has shown captain selection.
        screen.findViewById(R.id.fragement_create_team_next).performClick();
        Backend.waitUntil(() -> true);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SelectCaptainFragment);
        screen.findViewById(R.id.reset).performClick();
        assertEquals("[PG (0), SG (0), SF (0), PF (0), C (0)]", tabs(screen));
    }

    @Test
    public void basketballEditOpensWithTheCentresCounted() throws Exception {
        // The saved team's two centres must come back in the preview's centre column and in the
        // editor's C count, whether Edit is opened from My teams or from the contest's team
        // selection.
        Teams.openMatch("17", "301", "Basketball", "Pune Peaks:PUP", "Jaipur Jets:JAJ");
        CreateTeamNewAcitvity screen = createTeam(createIntent("FULL_MATCH"));
        pick(screen, "K. Mehta", "S. Joshi", "A. Kale", "R. Pawar", "N. Shinde", "I. Tanwar", "M. Choudhary", "L. Saini");
        Teams.save(screen, "K. Mehta", "L. Saini");

        MyTeamActivity myTeams = myTeams();
        // Preview shows PreviewFragment in the content. Its centre column fills after the fragment
        // appears, so the column gets a wait of its own.
        Teams.row(myTeams.findViewById(R.id.activity_myteam_recycle_view), 0).findViewById(R.id.view_list_btn_preview).performClick();
        Backend.waitUntil(() -> myTeams.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PreviewFragment);
        View preview = myTeams.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        Backend.waitUntil(() -> ((ViewGroup) preview.findViewById(R.id.preview_ll_center)).getChildCount() == 2);
        assertEquals(1, ((ViewGroup) preview.findViewById(R.id.preview_ll_bowlers)).getChildCount());
        CreateTeamNewAcitvity editor = edit(myTeams);
        assertEquals("[PG (2), SG (2), SF (1), PF (1), C (2)]", tabs(editor));

        // The contest extras league_id, league_type and max_count, added on top of the usual type,
        // start TeamSelectionActivity, which lists the same single saved team.
        Intent contest = createIntent("FULL_MATCH").putExtra("league_id", "2").putExtra("league_type", "false").putExtra("max_count", "1");
        TeamSelectionActivity selection = Robolectric.buildActivity(TeamSelectionActivity.class, contest).setup().get();
        Backend.waitUntil(() -> selection.teams.size() == 1);
        Teams.row(selection.findViewById(R.id.fragment_select_team_recycle_view), 0).findViewById(R.id.view_list_btn_edit).performClick();
        editor = createTeam(shadowOf(selection).getNextStartedActivity());
        assertEquals("[PG (2), SG (2), SF (1), PF (1), C (2)]", tabs(editor));
        // Unpicking these two lowers SF and C by one each, and the two new picks then fill the
        // team again before saving.
        pick(editor, "L. Saini", "N. Shinde");
        assertEquals("[PG (2), SG (2), SF (0), PF (1), C (1)]", tabs(editor));
        pick(editor, "H. Gokhale", "F. Rawat");
        // Teams.save returns the id the team was saved under. That id is used to look up the
        // team's row in the server's teams table, whose center field must read exactly 310,320.
        assertEquals("310,320", Backend.start().find("teams", "id", "" + Teams.save(editor, "K. Mehta", "H. Gokhale")).getString("center"));
    }

    /** The names of a role page's rows, top down, as the list now shows them. */
    static String order(RecyclerView list) {
        // Idling the main looper for 50 ms lets the sorted list lay out before its children are
        // read. Children appear in screen order, and only rows that are laid out are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.view_list_player_name));
        }
        return names.toString();
    }

    @Test
    public void theHeadersSortTheRoleList() {
        Teams.openMatch("8", "1", "Cricket", "India:IND", "Australia:AUS");
        CreateTeamNewAcitvity screen = createTeam(createIntent("FULL_MATCH"));
        // R. Sharma's row sits in the batsmen RecyclerView, and that list's parent is the role
        // page that holds the sort headers.
        RecyclerView batsmen = (RecyclerView) Teams.playerRow(screen, "R. Sharma").getParent();
        View page = (View) batsmen.getParent();
        // Each header reorders the same eight batsmen, and the three expected orders pin down what
        // selectedByHeading, credit and info sort by.
        page.findViewById(R.id.selectedByHeading).performClick();
        assertEquals("[R. Sharma, D. Warner, V. Kohli, S. Smith, S. Gill, M. Labuschagne, S. Iyer, T. Head]", order(batsmen));
        page.findViewById(R.id.credit).performClick();
        assertEquals("[S. Gill, M. Labuschagne, V. Kohli, S. Smith, R. Sharma, D. Warner, S. Iyer, T. Head]", order(batsmen));
        page.findViewById(R.id.info).performClick();
        assertEquals("[S. Iyer, T. Head, S. Gill, M. Labuschagne, V. Kohli, S. Smith, R. Sharma, D. Warner]", order(batsmen));
    }

    @Test
    public void sevenOfOneSideDimTheRestOfThatSideWhenPickedAndWhenEdited() {
        Teams.openMatch("19", "1", "Cricket", "India:IND", "Australia:AUS");
        CreateTeamNewAcitvity screen = createTeam(createIntent("FULL_MATCH"));
        // Seven India picks reach the per-side cap. The rest of India, such as K. Yadav, dims to
        // alpha 0.4, while Australia's M. Starc stays at 1.0.
        pick(screen, "R. Pant", "R. Sharma", "V. Kohli", "H. Pandya", "J. Bumrah", "M. Shami", "M. Siraj");
        assertEquals("0.4 1.0", Teams.playerRow(screen, "K. Yadav").getAlpha() + " " + Teams.playerRow(screen, "M. Starc").getAlpha());
        // Four Australians complete the eleven, and the team is saved with R. Pant as captain and
        // J. Bumrah as vice-captain.
        pick(screen, "D. Warner", "S. Smith", "M. Marsh", "P. Cummins");
        Teams.save(screen, "R. Pant", "J. Bumrah");

        // When the team is reopened through Edit, the editor must apply the same dimming from the
        // saved picks, not only when picks are made on screen.
        CreateTeamNewAcitvity editor = edit(myTeams());
        assertEquals("0.4 1.0", Teams.playerRow(editor, "K. Yadav").getAlpha() + " " + Teams.playerRow(editor, "M. Starc").getAlpha());
    }

    @Test
    public void previewOfAnEditedTeamWhosePlayersAreNotListedOpensNothing() {
        // The saved team of this match has players that the editor's list does not show. Preview
        // must then leave the content without a PreviewFragment.
        Teams.openMatch("1", "103", "Cricket", "Hyderabad Hawks:HYH", "Punjab Lions:PBL");
        CreateTeamNewAcitvity editor = edit(myTeams());
        editor.findViewById(R.id.activity_my_team_btn_team_preview).performClick();
        Backend.waitUntil(() -> true);
        assertFalse(editor.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PreviewFragment);
    }
}
