/*
 * Keeps the four displayed values of one leaderboard entry, fixed at construction.
 */
package model;

/** One user's place on a leaderboard (leaderboard_use_by_user_v3.php). */
public class RankingEntry {

    private final String points;
    private final String rank;
    private final String name;
    private final String photo;

    /**
     * Rank and points stay text, so callers that sort by them must parse them first.
     */
    public RankingEntry(String id, String points, String rank, String prize, String win, String name, String photo) {
        this.points = points;
        this.rank = rank;
        this.name = name;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getPoints() {
        return points;
    }

    public String getPhoto() {
        return photo;
    }
}
