/*
 * Robolectric tests of the leaderboard screen against the stub server. The series tab lists one
 * leaderboard row; its prize area opens a prize breakup in a bottom sheet, and its ranking link
 * starts the ranking screen with the leaderboard id. The second test destroys the screen while the
 * breakup is still pending and checks that no sheet appears afterwards.
 */
package com.zalrelin.play11.activity;

import static com.zalrelin.play11.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalrelin.play11.Backend;
import com.zalrelin.play11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {

    @Test
    public void seriesTabListsLeaderboardsWhosePrizeOpensTheBreakupAndRankingOpensTheRanks() {
        Backend.start();
        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        Fragment leaderboards = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // The series list lives in the view of the first child page of the fragment held in
        // frame_layout.
        RecyclerView series = leaderboards.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        Backend.waitUntil(() -> series.getChildCount() == 1);
        View row = series.getChildAt(0);
        assertEquals("Premier T20 League", text(row, R.id.series_name));
        assertEquals("3 Winners", text(row, R.id.winners));

        row.findViewById(R.id.ll_view_rank).performClick();
        // The breakup arrives asynchronously and is shown as a BottomSheetDialog with three prize
        // rows, the first at ₹ 5000.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView prizes = sheet.findViewById(R.id.rank_calculation_list);
        Backend.waitUntil(() -> prizes.getChildCount() == 3);
        assertEquals("₹ 5000", text(prizes.getChildAt(0), R.id.item_rank_price));
        sheet.findViewById(R.id.dismiss).performClick();

        row.findViewById(R.id.ranking).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), started.getComponent().getClassName());
        // The leaderboard id travels as the string extra lboardId.
        assertEquals("1", started.getStringExtra("lboardId"));
    }

    @Test
    public void leavingBeforeTheBreakupArrivesOpensNoSheet() {
        Backend.start();
        ActivityController<LeaderBoardActivity> screen = Robolectric.buildActivity(LeaderBoardActivity.class).setup();
        Fragment leaderboards = screen.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        RecyclerView series = leaderboards.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        Backend.waitUntil(() -> series.getChildCount() == 1);
        series.getChildAt(0).findViewById(R.id.ll_view_rank).performClick();
        // Destroys the screen right after the click, so the breakup response arrives with no
        // screen to show it on.
        screen.pause().stop().destroy();
        Backend.settle();
        // instanceof is also false when no dialog was shown at all, so both outcomes pass.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }
}
