/*
 * Fixed after construction; callers read the id, win count, series name and a date range joined
 * from the two date strings.
 */
package model;

/** One leaderboard (series, weekly or monthly) of get_leatherboard_list.php. */
public class LeaderboardEntry {

    private final String lbId;
    private final String winCount;
    private final String startDt;
    private final String endDt;
    private final String seriesName;

    public LeaderboardEntry(String lbId, String type, String seriesId, String winCount, String startDt, String endDt,
                            String description, String minAmount, String seriesName) {
        this.lbId = lbId;
        this.winCount = winCount;
        this.startDt = startDt;
        this.endDt = endDt;
        this.seriesName = seriesName;
    }

    public String getLbId() {
        return lbId;
    }

    public String getWinCount() {
        return winCount;
    }

    public String getSeriesName() {
        return seriesName;
    }

    /** The period the leaderboard runs: start and end date. */
    public String getDate() {
        // Joined with a spaced dash: a start of A and an end of B give "A - B", and a null date
        // shows as the text null.
        return startDt + " - " + endDt;
    }
}
