package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.fragment.PlayerInfoFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PlayerPointsTest {

    @Test
    public void playerInfoShowsHisStatsPerMatch() {
        Teams.openMatch("2", "1", "Cricket", "India:IND", "Australia:AUS");
        CreateTeamNewAcitvity screen = Teams.createTeam(CreateTeamTest.createIntent("FULL_MATCH"));
        Teams.playerRow(screen, "V. Kohli").findViewById(R.id.view_list_cimg_picture).performClick();
        PlayerInfoActivity info = Robolectric.buildActivity(PlayerInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView stats = info.findViewById(R.id.frag_list_stats);
        Backend.waitUntil(() -> stats.getAdapter().getItemCount() == 1);
        assertEquals("V. Kohli 8.5", text(info, R.id.player_name) + " " + text(info, R.id.frag_tv_cradits));
        View match = Teams.row(stats, 0);
        assertEquals("T20 Championship 47.0 8.5 38.0", text(match, R.id.team_name) + " " + text(match, R.id.points) + " "
                + text(match, R.id.credit) + " " + text(match, R.id.selection_percent));

        Teams.pick(screen, CreateTeamTest.ELEVEN);
        screen.findViewById(R.id.fragement_create_team_next).performClick();
        Backend.waitUntil(() -> true);
        RecyclerView captains = screen.findViewById(R.id.fragment_recycle_list);
        Teams.rowOf(captains, R.id.view_list_team_selecion_player_name, "V. Kohli").findViewById(R.id.view_list_cimg_picture).performClick();
        Backend.waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof PlayerInfoFragment);
        View fragment = screen.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        RecyclerView list = fragment.findViewById(R.id.frag_list_stats);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        match = Teams.row(list, 0);
        assertEquals("T20 Championship 47.0 38.0 9.0% 7.5%", text(match, R.id.view_list_tv_series_name) + " "
                + text(match, R.id.view_list_tv_points) + " " + text(match, R.id.view_list_tv_selected_by) + " "
                + text(match, R.id.percentByUserCaptain) + " " + text(match, R.id.percentByUserViceCaptain));
    }

    @Test
    public void playerPointsOfAMatchAndAPlayersEvents() {
        Teams.openMatch("3", "1", "Cricket", "India:IND", "Australia:AUS");
        Intent intent = new Intent().putExtra("from", "ResultFragment").putExtra("match_id", "1");
        ContestViewActivity contests = Robolectric.buildActivity(ContestViewActivity.class, intent).setup().get();
        contests.findViewById(R.id.view_player_statists).performClick();
        NewPlayerPoints points = Robolectric.buildActivity(NewPlayerPoints.class, shadowOf(contests).getNextStartedActivity()).setup().get();
        RecyclerView list = points.findViewById(R.id.cust_list_query);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 22);
        View sharma = Teams.rowOf(list, R.id.view_list_player_name, "R. Sharma");
        assertEquals("33% 27 BAT", text(sharma, R.id.selection_percentage) + " " + text(sharma, R.id.points) + " " + text(sharma, R.id.role));
        View shami = Teams.rowOf(list, R.id.view_list_player_name, "M. Shami");
        assertEquals(View.VISIBLE + " " + View.GONE + " " + View.VISIBLE, sharma.findViewById(R.id.your_players).getVisibility() + " " + sharma.findViewById(R.id.top_players).getVisibility()
                + " " + shami.findViewById(R.id.top_players).getVisibility());

        sharma.findViewById(R.id.main_content).performClick();
        PlayerHistory history = Robolectric.buildActivity(PlayerHistory.class, shadowOf(points).getNextStartedActivity()).setup().get();
        RecyclerView events = history.findViewById(R.id.recycler_view);
        Backend.waitUntil(() -> events.getAdapter().getItemCount() == 4);
        assertEquals("R. Sharma 33% 27", text(history, R.id.player_name) + " " + text(history, R.id.selected_by) + " " + text(history, R.id.points));
        View runs = Teams.row(events, 1);
        assertEquals("Runs 19 19", text(runs, R.id.event) + " " + text(runs, R.id.actual) + " " + text(runs, R.id.points));
    }
}
