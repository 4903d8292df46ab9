package app.fragment;

/** Held by the contest's winnings tab (LeaderboardFragment.LeaderBoardFragment). */
class ContestHelper {
}
