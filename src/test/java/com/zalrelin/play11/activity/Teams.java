/*
 * Helpers for the team tests. openMatch fills the static fields the match screens read, so it must
 * run before any screen is built. createTeam opens the create-team screen, pick taps player rows
 * found through playerRow and rowOf, and save drives the captain page through to the saved team's
 * id. rowOf and snackbar idle the main looper before reading views, so pending layout and
 * animation have run.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;

import app.fragment.CreateTeamFragment;
import app.util.AppConstants;
import model.Match;
import model.UserSession2;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the team screens: the match a user opened, and taps on the rows of its lists. */
final class Teams {

    /** What the match list sets when a user taps a match of a sport: teams as "Name:SHORT". */
    static void openMatch(String userId, String matchId, String sport, String team1, String team2) {
        // Backend.start() returns the stub server, and both team logos use the same image URL from
        // it.
        String logo = Backend.start().url("/images/" + matchId + ".png");
        UserSession2.getInstance().setUserId(userId);
        AppConstants.currentSport = sport;
        LeagueActivity.inningsType = "FULL_MATCH";
        MainActivity.selectedMatchId = matchId;
        // A team given as "Lions:LIO" splits into the name "Lions" and the short name "LIO". A
        // value without a colon makes one[1] or two[1] throw ArrayIndexOutOfBoundsException.
        String[] one = team1.split(":"), two = team2.split(":");
        Match match = new Match(matchId, one[0], one[1], two[0], two[1], logo, logo, "Series", "", "2030-04-10 19:30:00", "", "");
        match.setStatus("UPCOMING");
        match.setLineupStatus("1");
        MainActivity.selectedMatch = match;
    }

    /** Binds row position of a list as the screen would and returns it (rows off screen are not laid out). */
    static View row(RecyclerView list, int position) {
        // Creates and binds a holder straight through the adapter. The returned view is not
        // attached to the list, so any position works, even one never laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Opens the create-team screen as the intent asks and waits for its role pages. */
    static CreateTeamNewAcitvity createTeam(Intent intent) {
        CreateTeamNewAcitvity screen = Robolectric.buildActivity(CreateTeamNewAcitvity.class, intent).setup().get();
        // Waiting until rolesAdapter is set means the role pages exist before pick looks for rows
        // in them.
        Backend.waitUntil(() -> screen.rolesAdapter != null);
        Backend.waitUntil(() -> true);
        return screen;
    }

    /** Taps the rows of these players in turn. */
    static void pick(CreateTeamNewAcitvity screen, String... names) {
        for (String name : names) {
            pick(screen, name);
        }
    }

    /** Taps the row of that player on the create-team page of his role. */
    static void pick(CreateTeamNewAcitvity screen, String name) {
        // contentPanel is the tappable part of a player row. A missing player fails inside
        // playerRow, before this click.
        playerRow(screen, name).findViewById(R.id.contentPanel).performClick();
    }

    /** Goes on from the picked players, taps these captain and vice-captain, saves and waits for the team's id. */
    static int save(CreateTeamNewAcitvity screen, String captain, String viceCaptain) {
        screen.findViewById(R.id.fragement_create_team_next).performClick();
        Backend.waitUntil(() -> true);
        RecyclerView list = screen.findViewById(R.id.fragment_recycle_list);
        rowOf(list, R.id.view_list_team_selecion_player_name, captain).findViewById(R.id.view_list_team_selecion_btn_captain).performClick();
        rowOf(list, R.id.view_list_team_selecion_player_name, viceCaptain).findViewById(R.id.view_list_team_selecion_btn_vice_captain).performClick();
        screen.findViewById(R.id.fragement_captain_btn_save_team).performClick();
        // The screen finishes once the team is saved. team_id is read from its result intent, and
        // 0 means the extra was absent.
        Backend.waitUntil(screen::isFinishing);
        return shadowOf(screen).getResultIntent().getIntExtra("team_id", 0);
    }

    /** The row of that player on the create-team page of his role. */
    static View playerRow(CreateTeamNewAcitvity screen, String name) {
        // Every CreateTeamFragment page is searched in fragment-manager order, and the first page
        // holding a row of that name wins.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof CreateTeamFragment) {
                View row = rowOf(page.getView().findViewById(R.id.cust_list_query), R.id.view_list_player_name, name);
                if (row != null) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row of " + name);
    }

    /** The row on screen of a list whose text view nameId shows that name, or null. */
    static View rowOf(RecyclerView list, int nameId, String name) {
        // Idling 50 ms first lets queued layout pass, so freshly bound rows are children. Only
        // attached rows are searched, so a row scrolled off screen gives null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), nameId).equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the snackbar shown last, once one shows (it waits while the one before it slides out). */
    static String snackbar(Activity screen) {
        // A one-element array, because the lambda below cannot assign a local variable.
        TextView[] last = new TextView[1];
        Backend.waitUntil(() -> {
            // Each round advances the looper 50 ms, letting an outgoing snackbar finish sliding
            // out before the tree is searched again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            find(screen.getWindow().getDecorView(), last);
            return last[0] != null;
        });
        return last[0].getText().toString();
    }

    /**
     * Walks the whole view tree depth first and overwrites last[0] at every snackbar_text it
     * finds, so the one latest in traversal order is kept.
     */
    private static void find(View view, TextView[] last) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            last[0] = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), last);
            }
        }
    }
}
