/*
 * Drives the player statistics screens against the stub backend through Robolectric. Each test
 * opens a match with Teams.openMatch, builds every further screen from the intent the previous
 * screen fired, polls Backend.waitUntil until the asynchronous answers fill a RecyclerView, and
 * compares row texts joined by spaces so that one assertion covers several views. The first test
 * follows a player from the team builder into PlayerInfoActivity and then into the captain list's
 * PlayerInfoFragment. The second feeds answers that cannot parse. The third goes from a match's
 * contests to all players' points and then to one player's event history.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;
import com.zalrelin.play11.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.fragment.PlayerInfoFragment;
import model.Player2;

/**
 * Every test gets a screen 2400dp high, so long lists such as the 22-player one can lay out many
 * rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PlayerPointsTest {

    @Test
    public void playerInfoShowsHisStatsPerMatch() {
        // The match is opened first because every screen built afterwards in the test runs against
        // it.
        Teams.openMatch("2", "1", "Cricket", "India:IND", "Australia:AUS");
        CreateTeamNewAcitvity screen = Teams.createTeam(CreateTeamTest.createIntent("FULL_MATCH"));
        // Tapping a row's picture only fires an intent. The activity is built from the intent
        // captured by the shadow, because Robolectric does not start it by itself.
        Teams.playerRow(screen, "V. Kohli").findViewById(R.id.view_list_cimg_picture).performClick();
        PlayerInfoActivity info = Robolectric.buildActivity(PlayerInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView stats = info.findViewById(R.id.frag_list_stats);
        // The stats arrive asynchronously, so no text is read until the single match row is in the
        // adapter.
        Backend.waitUntil(() -> stats.getAdapter().getItemCount() == 1);
        assertEquals("V. Kohli 8.5", text(info, R.id.player_name) + " " + text(info, R.id.frag_tv_cradits));
        View match = Teams.row(stats, 0);
        assertEquals("T20 Championship 47.0 8.5 38.0", text(match, R.id.team_name) + " " + text(match, R.id.points) + " "
                + text(match, R.id.credit) + " " + text(match, R.id.selection_percent));

        // Choosing the eleven players in CreateTeamTest.ELEVEN lets Next lead on to the captain
        // list.
        Teams.pick(screen, CreateTeamTest.ELEVEN);
        screen.findViewById(R.id.fragement_create_team_next).performClick();
        Backend.waitUntil(() -> true);
        RecyclerView captains = screen.findViewById(R.id.fragment_recycle_list);
        Teams.rowOf(captains, R.id.view_list_team_selecion_player_name, "V. Kohli").findViewById(R.id.view_list_cimg_picture).performClick();
        // In the captain list the same tap shows PlayerInfoFragment over android.R.id.content
        // instead of starting an activity, so the test waits for that fragment.
        Backend.waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PlayerInfoFragment);
        View fragment = screen.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        RecyclerView list = fragment.findViewById(R.id.frag_list_stats);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        match = Teams.row(list, 0);
        // This row adds the captain and vice-captain pick percentages to the points and selection
        // that the activity's row showed.
        assertEquals("T20 Championship 47.0 38.0 9.0% 7.5%", text(match, R.id.view_list_tv_series_name) + " "
                + text(match, R.id.view_list_tv_points) + " " + text(match, R.id.view_list_tv_selected_by) + " "
                + text(match, R.id.percentByUserCaptain) + " " + text(match, R.id.percentByUserViceCaptain));

        // Detaching and reattaching rebuilds the fragment's view and loads the stats again. After
        // the loading dialog closes the list must still hold one row, not two.
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        screen.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        Backend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((RecyclerView) shown.getView().findViewById(R.id.frag_list_stats)).getAdapter().getItemCount());
    }

    /** A stat without points and a player points answer that breaks off halfway are passed over. */
    @Test
    public void answersThatDoNotParseArePassedOver() throws Exception {
        // Two copies of player 3's stat row are stored under player 9170. The second has an empty
        // points value, which cannot be parsed, so the info screen must show only the first.
        StubServer server = Backend.start();
        JSONObject stat = server.find("player_stats", "player_id", "3");
        // Each copy is made through toString, so the stored row of player 3 stays as it was.
        server.table("player_stats").put(new JSONObject(stat.toString()).put("player_id", "9170"))
                .put(new JSONObject(stat.toString()).put("player_id", "9170").put("points", ""));
        Teams.openMatch("3", "1", "Cricket", "India:IND", "Australia:AUS");
        Player2 player = new Player2("9170", "A. Kumar", 8.5, 0, "", "BAT", "", "", "", "IND", "");
        // The player goes straight into the intent's "player" extra, without the team builder.
        PlayerInfoActivity info = Robolectric.buildActivity(PlayerInfoActivity.class, new Intent().putExtra("player", player)).setup().get();
        Backend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.frag_list_stats)).getAdapter().getItemCount());

        // No intent is needed: the test hands PlayerPoints its answers through onResponse itself.
        PlayerPoints points = Robolectric.buildActivity(PlayerPoints.class).setup().get();
        JSONObject sharma = new JSONObject().put("points", "27").put("name", "R. Sharma").put("selected_by", "33").put("photo_url", "")
                .put("is_selected", 1).put("top_player", 0).put("country", "IND").put("role", "BAT");
        JSONObject shami = new JSONObject(sharma.toString()).put("name", "M. Shami").put("country", "AUS");
        // The second entry has only a name, so it breaks off halfway. The answer must still be
        // taken, without a crash, and that entry passed over.
        points.onResponse(new JSONObject().put("status", "200").put("player_points", new JSONArray().put(sharma).put(new JSONObject().put("name", "?"))), 1);
        // Tapping the heading between the two answers checks that a later full answer still fills
        // the rows correctly.
        points.findViewById(R.id.selected_by_heading).performClick();
        points.onResponse(new JSONObject().put("status", "200").put("player_points", new JSONArray().put(sharma).put(shami)), 1);
        View row = Teams.rowOf(points.findViewById(R.id.cust_list_query), R.id.view_list_player_name, "M. Shami");
        // The country and role come straight from the answer's "country" and "role" fields.
        assertEquals("AUS BAT", text(row, R.id.countryName) + " " + text(row, R.id.role));
    }

    @Test
    public void playerPointsOfAMatchAndAPlayersEvents() {
        Teams.openMatch("3", "1", "Cricket", "India:IND", "Australia:AUS");
        Intent intent = new Intent().putExtra("from", "ResultFragment").putExtra("match_id", "1");
        // The contests screen is opened with a "from" extra naming ResultFragment and match 1. Its
        // statistics button then starts NewPlayerPoints, which is built from the captured intent.
        ContestViewActivity contests = Robolectric.buildActivity(ContestViewActivity.class, intent).setup().get();
        contests.findViewById(R.id.view_player_statists).performClick();
        NewPlayerPoints points = Robolectric.buildActivity(NewPlayerPoints.class, shadowOf(contests).getNextStartedActivity()).setup().get();
        RecyclerView list = points.findViewById(R.id.cust_list_query);
        // The wait ends only when all 22 rows, both teams' elevens, are in the list.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 22);
        View sharma = Teams.rowOf(list, R.id.view_list_player_name, "R. Sharma");
        assertEquals("33% 27 BAT", text(sharma, R.id.selection_percentage) + " " + text(sharma, R.id.points) + " " + text(sharma, R.id.role));
        View shami = Teams.rowOf(list, R.id.view_list_player_name, "M. Shami");
        // The visibility codes are joined into one string. The first player shows the your_players
        // marker but not top_players; the second shows top_players.
        assertEquals(View.VISIBLE + " " + View.GONE + " " + View.VISIBLE, sharma.findViewById(R.id.your_players).getVisibility() + " " + sharma.findViewById(R.id.top_players).getVisibility()
                + " " + shami.findViewById(R.id.top_players).getVisibility());

        // Tapping a row starts PlayerHistory for that player, built again from the captured
        // intent.
        sharma.findViewById(R.id.main_content).performClick();
        PlayerHistory history = Robolectric.buildActivity(PlayerHistory.class, shadowOf(points).getNextStartedActivity()).setup().get();
        RecyclerView events = history.findViewById(R.id.recycler_view);
        Backend.waitUntil(() -> events.getAdapter().getItemCount() == 4);
        assertEquals("R. Sharma 33% 27", text(history, R.id.player_name) + " " + text(history, R.id.selected_by) + " " + text(history, R.id.points));
        // Row 1 is the runs event, whose actual value and points are both 19.
        View runs = Teams.row(events, 1);
        assertEquals("Runs 19 19", text(runs, R.id.event) + " " + text(runs, R.id.actual) + " " + text(runs, R.id.points));
    }
}
