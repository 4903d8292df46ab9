package app.fragment;

/** Held by the winnings tab of a contest's leaderboard. */
public class ContestHelper {
}
