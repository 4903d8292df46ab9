/*
 * Robolectric tests of the team screens against the stub server. They cover the My Teams list with
 * its role counts, the clone, create, preview and edit actions with the editor they open, live
 * fantasy slabs, and team selection for joining a contest. Most tests open match 1 as a user,
 * build each screen from the intent the previous screen started and wait for its teams to load.
 * They finish the editor through the Teams helpers and pass the editor's result back with
 * receiveResult so the list reloads. LeagueActivity.inningsType is static state that one test
 * changes and puts back in a finally block.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.activity.Teams.pick;
import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;
import com.zalrelin.play11.server.StubServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.fragment.PreviewFragment;
import app.fragment.SelectCaptainFragment;
import model.JoinedTeam;

/** The seed's four teams of user 3 for match 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class MyTeamsTest {

    private static MyTeamActivity myTeams() {
        Teams.openMatch("3", "1", "Cricket", "India:IND", "Australia:AUS");
        // My Teams is reached the way the app reaches it: the league screen's My Team button
        // starts it, so the extras are those the app sends.
        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class).setup().get();
        league.findViewById(R.id.activity_contest_ll_myTeam).performClick();
        MyTeamActivity screen = Robolectric.buildActivity(MyTeamActivity.class, shadowOf(league).getNextStartedActivity()).setup().get();
        // Four is the number of seed teams for user 3 in match 1.
        Backend.waitUntil(() -> screen.teams.size() == 4);
        return screen;
    }

    private static View row(MyTeamActivity screen, String team) {
        // Can return null before the rows load; callers wait on it for that reason.
        return Teams.rowOf(screen.findViewById(R.id.activity_myteam_recycle_view), R.id.view_list_tv_team_name, team);
    }

    private static String names(ViewGroup players) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < players.getChildCount(); i++) {
            // Each player adds its name, a space, its captain label and a semicolon, so a player
            // with no C or VC reads for example "R.Pant ;".
            names.append(text(players.getChildAt(i), R.id.view_preview_text)).append(" ")
                    .append(text(players.getChildAt(i), R.id.view_preview_tv_select_captain)).append(";");
        }
        return names.toString();
    }

    @Test
    public void myTeamsListsTheTeamsAndCreatesAndClones() {
        MyTeamActivity screen = myTeams();
        View row = row(screen, "Team2");
        assertEquals("D. Warner", text(row, R.id.view_list_tv_captain_name));
        assertEquals("T. Head", text(row, R.id.view_list_tv_vice_captain_name));
        // Labels and counts are interleaved, so the expected text reads role then count for WK,
        // BAT, AR and BOWL.
        assertEquals("WK 1 BAT 4 AR 2 BOWL 4", text(row, R.id.view_list_tv_wk_text) + " " + text(row, R.id.view_list_tv_wk) + " "
                + text(row, R.id.view_list_tv_bat_text) + " " + text(row, R.id.view_list_tv_bat) + " " + text(row, R.id.view_list_tv_ar_text)
                + " " + text(row, R.id.view_list_tv_all_rounder) + " " + text(row, R.id.view_list_tv_bowl_text) + " " + text(row, R.id.view_list_tv_bowl));
        // With four teams, the create button offers team number 5.
        assertEquals("Create Team 5", text(screen, R.id.activity_my_team_btn_create_team));

        row.findViewById(R.id.view_list_btn_clone).performClick();
        Intent clone = shadowOf(screen).getNextStartedActivity();
        // Cloning opens the editor as a new team (isUpdate 0) and passes team 2 as the serialized
        // myTeam extra.
        assertEquals(0, clone.getIntExtra("isUpdate", -1));
        assertEquals(2, ((JoinedTeam) clone.getSerializableExtra("myTeam")).getId());
        screen.findViewById(R.id.activity_my_team_btn_create_team).performClick();
        assertEquals(CreateTeamNewAcitvity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previewShowsTheTeamByRoleWithItsCaptainsAndEditReopensIt() {
        MyTeamActivity screen = myTeams();
        row(screen, "Team1").findViewById(R.id.view_list_btn_preview).performClick();
        Backend.waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PreviewFragment);
        View preview = screen.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        ViewGroup bowlers = preview.findViewById(R.id.preview_ll_bowlers);
        // Four bowler rows with names shortened as the preview shows them; the captain and vice
        // captain carry C and VC.
        Backend.waitUntil(() -> bowlers.getChildCount() == 4);
        assertEquals("Team1", text(preview, R.id.preview_tv_team_name));
        assertEquals("R.Pant ;", names(preview.findViewById(R.id.preview_ll_wicket_keeper)));
        assertEquals("J.Bumrah ;P.Cummin.. ;M.Shami C;A.Zampa VC;", names(bowlers));
        // The third bowler's row shows its credit as CR:8.5.
        assertEquals("CR:8.5", text(bowlers.getChildAt(2), R.id.view_preview_points));

        preview.findViewById(R.id.preview_tv_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // Edit from the preview reopens the editor as an update (isUpdate 1) with all eleven
        // players already picked.
        assertEquals(1, edit.getIntExtra("isUpdate", 0));
        CreateTeamNewAcitvity editor = Teams.createTeam(edit);
        assertEquals("11/11", text(editor, R.id.fragement_create_team_players));
        assertEquals("7.5", text(editor, R.id.fragement_create_team_credit_score));
        assertEquals("[WK (1), BAT (4), AR (2), BOWL (4)]", CreateTeamTest.tabs(editor));
        assertTrue(editor.findViewById(R.id.fragement_create_team_next).isEnabled());

        // After two picks change, the editor's own preview shows three all-rounders and keeps its
        // edit link invisible.
        pick(editor, "V. Kohli", "H. Pandya");
        editor.findViewById(R.id.activity_my_team_btn_team_preview).performClick();
        Backend.waitUntil(() -> editor.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PreviewFragment);
        View building = editor.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        ViewGroup allRounders = building.findViewById(R.id.preview_ll_all_rounders);
        Backend.waitUntil(() -> allRounders.getChildCount() == 3);
        assertEquals(View.INVISIBLE, building.findViewById(R.id.preview_tv_edit).getVisibility());
    }

    @Test
    public void editSavesTheChangesUnderTheSameTeam() throws Exception {
        MyTeamActivity screen = myTeams();
        row(screen, "Team3").findViewById(R.id.view_list_btn_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        CreateTeamNewAcitvity editor = Teams.createTeam(edit);
        pick(editor, "S. Smith", "M. Labuschagne");
        editor.findViewById(R.id.fragement_create_team_next).performClick();
        // Its condition is already true; this single pass only lets the captain page open before
        // it is looked up.
        Backend.waitUntil(() -> true);
        SelectCaptainFragment captains = (SelectCaptainFragment) editor.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = captains.getView().findViewById(R.id.fragment_recycle_list);
        // The captain page starts with the team's stored captain, M. Starc.
        assertEquals("M. Starc", text(captains.getView(), R.id.captainName));
        Teams.rowOf(list, R.id.view_list_team_selecion_player_name, "M. Labuschagne")
                .findViewById(R.id.view_list_team_selecion_btn_vice_captain).performClick();
        captains.getView().findViewById(R.id.fragement_captain_btn_save_team).performClick();
        // Saving finishes the editor, and its result carries the edited team's id 3.
        Backend.waitUntil(editor::isFinishing);
        assertEquals(3, shadowOf(editor).getResultIntent().getIntExtra("team_id", 0));

        // Result code 104 passes the editor's result back to My Teams, which reloads its list.
        shadowOf(screen).receiveResult(edit, 104, shadowOf(editor).getResultIntent());
        Backend.waitUntil(() -> "M. Labuschagne".equals(screen.teams.get(2).getViceCaptain()));
        // Still four teams, so the edit changed team 3 and did not add a team.
        assertEquals(4, screen.teams.size());
        // toString gives "[2, 3, 13, 15]", and removing brackets and spaces compares the batsman
        // ids in order.
        assertEquals("2,3,13,15", screen.teams.get(2).getBatsmen().toString().replaceAll("[\\[\\] ]", ""));
        assertEquals("FULL_MATCH", Backend.start().find("teams", "id", "3").getString("innings_type"));
    }

    @Test
    public void createTeamOpensEmptyWithTheMatchTypeAndTakesCaptainsOfAnyId() throws Exception {
        StubServer server = Backend.start();
        // User 15 gets one copy of seed team 1 as id 9151, so the list shows a single Team1.
        server.table("teams").put(new JSONObject(server.find("teams", "id", "1").toString()).put("id", 9151).put("user_id", "15"));
        Teams.openMatch("15", "1", "Cricket", "India:IND", "Australia:AUS");
        // Built directly with type FULL_MATCH and an empty slab id instead of through the league
        // screen.
        MyTeamActivity screen = Robolectric.buildActivity(MyTeamActivity.class, new Intent().putExtra("type", "FULL_MATCH").putExtra("slab_id", "")).setup().get();
        Backend.waitUntil(() -> screen.teams.size() == 1 && row(screen, "Team1") != null);
        screen.findViewById(R.id.activity_my_team_btn_create_team).performClick();
        CreateTeamNewAcitvity editor = Teams.createTeam(shadowOf(screen).getNextStartedActivity());
        assertEquals("0/11", text(editor, R.id.fragement_create_team_players));
        pick(editor, CreateTeamTest.ELEVEN);
        // Teams.save returns the saved team's id, which is used here to read the stored row back
        // from the server.
        JSONObject team = server.find("teams", "id", "" + Teams.save(editor, "R. Pant", "S. Gill"));
        // Captain and vice captain are stored as player ids, 1 and 4 here, along with the match
        // type from the intent.
        assertEquals("1 4 FULL_MATCH", team.getString("cap_id") + " " + team.getString("vice_cap_id") + " " + team.getString("innings_type"));
    }

    @Test
    public void aLiveFantasyTeamIsSavedListedAndEditedInItsSlabOnly() throws Exception {
        Teams.openMatch("16", "1", "Cricket", "India:IND", "Australia:AUS");
        // The team screens read this static field; the finally block puts back FULL_MATCH so later
        // tests start from it.
        LeagueActivity.inningsType = "LIVE_FANTASY";
        try {
            Intent slab = new Intent().putExtra("type", "LIVE_FANTASY").putExtra("slab_id", "1");
            CreateTeamNewAcitvity editor = Teams.createTeam(slab);
            // A live fantasy team here holds four players, not eleven.
            pick(editor, "R. Pant", "R. Sharma", "H. Pandya", "J. Bumrah");
            JSONObject team = Backend.start().find("teams", "id", "" + Teams.save(editor, "R. Pant", "J. Bumrah"));
            assertEquals("LIVE_FANTASY 1", team.getString("innings_type") + " " + team.getString("slab_id"));

            MyTeamActivity screen = Robolectric.buildActivity(MyTeamActivity.class, slab).setup().get();
            RecyclerView teams = screen.findViewById(R.id.activity_myteam_recycle_view);
            Backend.waitUntil(() -> teams.getAdapter().getItemCount() == 1);
            Teams.row(teams, 0).findViewById(R.id.view_list_btn_edit).performClick();
            Intent edit = shadowOf(screen).getNextStartedActivity();
            assertEquals("LIVE_FANTASY 1", edit.getStringExtra("type") + " " + edit.getStringExtra("slab_id"));
            CreateTeamNewAcitvity swap = Teams.createTeam(edit);
            // Editing opens with all four picked; swapping J. Bumrah for M. Siraj keeps the count
            // at 4/4.
            assertEquals("4/4", text(swap, R.id.fragement_create_team_players));
            pick(swap, "J. Bumrah", "M. Siraj");
            assertEquals("4/4", text(swap, R.id.fragement_create_team_players));
            team = Backend.start().find("teams", "id", "" + Teams.save(swap, "R. Pant", "M. Siraj"));
            // The saved team keeps its type and slab 1.
            assertEquals("9 LIVE_FANTASY 1", team.getString("bowl") + " " + team.getString("innings_type") + " " + team.getString("slab_id"));
            Teams.row(teams, 0).findViewById(R.id.view_list_btn_preview).performClick();
            Backend.waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PreviewFragment);
            screen.getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.preview_tv_edit).performClick();
            edit = shadowOf(screen).getNextStartedActivity();
            assertEquals("LIVE_FANTASY 1", edit.getStringExtra("type") + " " + edit.getStringExtra("slab_id"));

            // putExtra changes the slab intent object itself, so this screen asks for slab 2.
            MyTeamActivity otherSlab = Robolectric.buildActivity(MyTeamActivity.class, slab.putExtra("slab_id", "2")).setup().get();
            LeagueActivity.inningsType = "FULL_MATCH";
            MyTeamActivity fullMatch = Robolectric.buildActivity(MyTeamActivity.class, CreateTeamTest.createIntent("FULL_MATCH")).setup().get();
            Backend.settle();
            // Neither the slab 2 list nor the full-match list shows the slab 1 team, so the two
            // sizes add up to zero.
            assertEquals(0, otherSlab.teams.size() + fullMatch.teams.size());
        } finally {
            LeagueActivity.inningsType = "FULL_MATCH";
        }
    }

    private static TeamSelectionActivity selection(String leagueType) {
        Teams.openMatch("3", "1", "Cricket", "India:IND", "Australia:AUS");
        // Contest 2 with max_count 3; the tests pass league_type "true" to allow several teams and
        // "false" for a single one.
        Intent intent = new Intent().putExtra("league_id", "2").putExtra("league_type", leagueType).putExtra("max_count", "3")
                .putExtra("type", "FULL_MATCH").putExtra("slab_id", "");
        TeamSelectionActivity screen = Robolectric.buildActivity(TeamSelectionActivity.class, intent).setup().get();
        Backend.waitUntil(() -> screen.teams.size() == 4);
        return screen;
    }

    @Test
    public void teamSelectionReturnsUpToMaxCountTeamsOrTheOneTapped() {
        TeamSelectionActivity multi = selection("true");
        RecyclerView list = multi.findViewById(R.id.fragment_select_team_recycle_view);
        for (String team : new String[]{"Team1", "Team2", "Team3", "Team4"}) {
            Teams.rowOf(list, R.id.view_list_tv_team_name, team).performClick();
        }
        // The fourth tap has no effect once three teams are chosen.
        assertEquals("No. of teams : 3", text(multi, R.id.textcount));
        multi.findViewById(R.id.activity_my_team_btn_create_team).performClick();
        assertEquals(1, shadowOf(multi).getResultCode());
        // Result code 1, with ids and names joined by commas.
        assertEquals("1,2,3", shadowOf(multi).getResultIntent().getStringExtra("team_id"));
        assertEquals("Team1,Team2,Team3", shadowOf(multi).getResultIntent().getStringExtra("team_name"));

        TeamSelectionActivity reverse = selection("true");
        for (String team : new String[]{"Team4", "Team3", "Team2", "Team1"}) {
            Teams.rowOf(reverse.findViewById(R.id.fragment_select_team_recycle_view), R.id.view_list_tv_team_name, team).performClick();
        }
        assertEquals("No. of teams : 3", text(reverse, R.id.textcount));
        reverse.findViewById(R.id.activity_my_team_btn_create_team).performClick();
        // Tapped in the order 4, 3, 2, 1, the first three taps count and the ids come back in
        // ascending order as 2,3,4.
        assertEquals("2,3,4", shadowOf(reverse).getResultIntent().getStringExtra("team_id"));

        TeamSelectionActivity single = selection("false");
        Teams.rowOf(single.findViewById(R.id.fragment_select_team_recycle_view), R.id.view_list_tv_team_name, "Team2").performClick();
        // In single mode one tap finishes the screen with that team's id.
        assertTrue(single.isFinishing());
        assertEquals("2", shadowOf(single).getResultIntent().getStringExtra("team_id"));
    }

    /** Team selection of contest 6 for a user with n copies of the seed's teams, joined to the contest when asked. */
    private static TeamSelectionActivity selectionOf(String userId, int n, boolean joined) throws Exception {
        StubServer server = Backend.start();
        // Team ids run from userId*100+1 to userId*100+n; for example user 42 with n = 2 gets 4201
        // and 4202. Each is a copy of seed team 1, and when joined is true each also gets a join
        // with the same id into contest 6.
        for (int id = Integer.parseInt(userId) * 100 + 1; id <= Integer.parseInt(userId) * 100 + n; id++) {
            server.table("teams").put(new JSONObject(server.find("teams", "id", "1").toString()).put("id", id).put("user_id", userId));
            if (joined) {
                server.table("joins").put(new JSONObject(server.find("joins", "id", "3").toString()).put("id", id).put("user_id", userId).put("league_id", "6").put("team_id", "" + id));
            }
        }
        Teams.openMatch(userId, "1", "Cricket", "India:IND", "Australia:AUS");
        // Contest 6 in single mode, with max_count 1.
        Intent intent = new Intent().putExtra("league_id", "6").putExtra("league_type", "false").putExtra("max_count", "1")
                .putExtra("type", "FULL_MATCH").putExtra("slab_id", "");
        TeamSelectionActivity screen = Robolectric.buildActivity(TeamSelectionActivity.class, intent).setup().get();
        Backend.waitUntil(() -> screen.teams.size() == n);
        return screen;
    }

    @Test
    public void teamSelectionWithEveryTeamJoinedCreatesATeamAndListsItOnReturn() throws Exception {
        TeamSelectionActivity screen = selectionOf("42", 2, true);
        // With both of the user's teams already in contest 6, the button offers to create team 3.
        assertEquals("Create Team 3", text(screen, R.id.activity_my_team_btn_create_team));
        screen.findViewById(R.id.activity_my_team_btn_create_team).performClick();
        Intent create = shadowOf(screen).getNextStartedActivity();
        CreateTeamNewAcitvity editor = Teams.createTeam(create);
        pick(editor, CreateTeamTest.ELEVEN);
        Teams.save(editor, "R. Pant", "S. Gill");
        // Passing the editor's result back with code 104 reloads the list, which then holds three
        // teams, and the button reads Join Team.
        shadowOf(screen).receiveResult(create, 104, shadowOf(editor).getResultIntent());
        Backend.waitUntil(() -> screen.teams.size() == 3);
        assertEquals("Join Team", text(screen, R.id.activity_my_team_btn_create_team));
    }

    @Test
    public void teamSelectionClonesATeamUpToTheEleventh() throws Exception {
        // User 43 already has ten teams (4301 to 4310), so the clone would be the eleventh.
        TeamSelectionActivity screen = selectionOf("43", 10, false);
        Teams.row(screen.findViewById(R.id.fragment_select_team_recycle_view), 0).findViewById(R.id.view_list_btn_clone).performClick();
        // The clone opens the editor as a new team.
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("isUpdate", -1));
    }
}
