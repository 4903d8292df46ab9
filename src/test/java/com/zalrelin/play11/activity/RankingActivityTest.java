/*
 * Drives the ranking screen against the test backend. One test opens it for a leaderboard as a
 * signed-in user and checks the list and the three-place header. The other opens it with no
 * leaderboard and checks that only the empty message shows.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import model.UserSession2;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Test
    public void listsTheRanksWithTheUsersOwnEntryFirstAndHighlightedAndTheTopThreeOnThePodium() {
        Backend.start();
        // User 105 is the entry expected first and highlighted in amber, and the backend's ranking
        // places that user fifth.
        UserSession2.getInstance().setUserId("105");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class).putExtra("lboardId", "1");
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Waits for both the five loaded rows and at least one laid-out child, since getChildAt(0)
        // is null until layout has run.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
        View own = list.getChildAt(0);
        assertEquals("Neha Iyer", text(own, R.id.player_name));
        assertEquals("#5", text(own, R.id.rank));
        assertEquals(activity.getColor(R.color.amber), ((ColorDrawable) own.getBackground()).getColor());
        View podium = activity.findViewById(R.id.head);
        // The four texts are joined into one string so that a single assertion shows every
        // mismatch at once.
        assertEquals("Asha Verma Ravi Nair Meera Shah 1432", text(podium, R.id.player1_name) + " " + text(podium, R.id.player2_name)
                + " " + text(podium, R.id.player3_name) + " " + text(podium, R.id.player2_points));
    }

    @Test
    public void withoutALeaderboardShowsNoRankings() {
        Backend.start();
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // No lboardId extra is given. Waiting on the latest dialog assumes the screen showed one
        // while loading; otherwise getLatestDialog is null.
        Backend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_message).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.head).getVisibility());
    }
}
