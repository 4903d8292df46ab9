/*
 * Only supplies its layout to BaseActivity2; everything on screen comes from what that layout
 * declares.
 */
package com.zalrelin.play11.activity;

import base.BaseActivity2;

import com.zalrelin.play11.R;

/** The drawer's Leaderboard: the series, weekly and monthly leaderboards (SeriesLeaderboardFragment, in the layout). */
public class LeaderBoardActivity extends BaseActivity2 {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leader_board;
    }
}
