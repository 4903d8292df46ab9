/*
 * Builds a two-tab pager for a league screen: a winnings page
 * (LeaderboardFragment.LeaderBoardFragment) and a joined-teams page (JoinedTeamsFragment), both
 * fed the match, league, team and prize data given to the constructor. The match status sets the
 * tab order, with winnings first for an upcoming match and leaderboard first otherwise.
 * getPageTitle and getItem must keep the same order.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import model.League;
import model.Match;
import model.JoinedTeam;
import model.PrizeInfo;

import java.util.ArrayList;

public class LeaguePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The empty list here is always overwritten by the constructor argument.
     */
    ArrayList<JoinedTeam> contests = new ArrayList<>();
    private League league;
    Match contest;

    ArrayList<PrizeInfo> rankings;

    /**
     * Both are passed only to the joined-teams page.
     */
    String inningsType, slabId;

    public LeaguePagerAdapter(FragmentManager fragmentManager, Match contest, League league, ArrayList<JoinedTeam> contests, ArrayList<PrizeInfo> rankings, String inningsType, String slabId) {
        super(fragmentManager);

        this.contests = contests;
        this.rankings = rankings;
        this.league = league;
        this.contest = contest;

        this.inningsType = inningsType;
        this.slabId = slabId;
    }

    @Override
    public int getCount() {
        // Positions 0 and 1 are the only ones with a title or a fragment.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int i) {

        // The check ignores case, so "upcoming" also counts. For example, status "LIVE" gives
        // "Leaderboard" at 0. A null status throws.
        if (contest.getStatus().equalsIgnoreCase("UPCOMING")) {
            if (i == 0) {
                return "Winnings";
            }

            if (i != 1) {
                return null;
            }
            return "Leaderboard";
        }

        if (i == 0) {
            return "Leaderboard";
        }

        if (i == 1) {
            return "Winnings";
        }
        return null;
    }

    @Override
    public Fragment getItem(int i) {

        // Must mirror getPageTitle: the "Winnings" title pairs with LeaderboardFragment.LeaderBoardFragment and the
        // "Leaderboard" title with JoinedTeamsFragment. Reordering one method without the other
        // mislabels the tabs.
        if (contest.getStatus().equalsIgnoreCase("UPCOMING")) {
            if (i == 0) {
                return LeaderboardFragment.LeaderBoardFragment.newInstance(contest, league, contests, rankings, "Winnings");
            }
            if (i != 1) {
                return null;
            }

            // Both branches ask for the "Active" view whatever the match status.
            return JoinedTeamsFragment.newInstance(contest, league, contests, rankings, "Active", inningsType, slabId);
        }

        if (i == 0) {
            return JoinedTeamsFragment.newInstance(contest, league, contests, rankings, "Active", inningsType, slabId);
        }

        if (i == 1) {
            return LeaderboardFragment.LeaderBoardFragment.newInstance(contest, league, contests, rankings, "Winnings");
        }
        return null;
    }
}
