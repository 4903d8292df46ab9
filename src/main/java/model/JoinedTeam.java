/*
 * Carries a team's players as comma-separated id strings, one per role plus the full list, and
 * turns a role string into a list only when asked. The seventeen-argument constructor fills a team
 * from the server, and the seven-argument one builds a preview. The setters add what neither
 * constructor takes: centers, short names, photo and joined id. Every field is a string, number or
 * boolean, so as a Serializable a team can travel in an Intent or Bundle.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A team a user made for a match (get_teams.php), or one that joined a contest (get_join_teams_v1.php). */
public class JoinedTeam implements Serializable {

    private int id;
    private String matchId;
    private String userId;
    private String created;
    private String teamName;
    private String playerIds;
    private String captain;
    private String viceCaptain;
    private String wicketKeepers;
    private String batsmen;
    private String allRounders;
    private String bowlers;
    /**
     * No constructor sets it; it stays null, and getCenters returns an empty list, until setCenter
     * is called.
     */
    private String center;
    private double credits;
    private String rank;
    private String points;
    private String winningAmount;
    /**
     * exists comes only from the server constructor; selected is never set by a constructor and
     * starts false.
     */
    private boolean exists;
    private boolean selected;
    private String team1ShortName;
    private String team2ShortName;
    private String captainId;
    private String viceCaptainId;
    private String userTeamName;
    private String photo;
    private String joinedId;

    public JoinedTeam(int id, String matchId, String userId, String created, String teamName, String playerIds, String captain, String viceCaptain, String wicketKeepers, String batsmen, String allRounders, String bowlers, double credits, String rank, String points, String winningAmount, boolean exists) {
        this.id = id;
        this.matchId = matchId;
        this.userId = userId;
        this.created = created;
        this.teamName = teamName;
        this.playerIds = playerIds;
        this.captain = captain;
        this.viceCaptain = viceCaptain;
        this.wicketKeepers = wicketKeepers;
        this.batsmen = batsmen;
        this.allRounders = allRounders;
        this.bowlers = bowlers;
        this.credits = credits;
        this.rank = rank;
        this.points = points;
        this.winningAmount = winningAmount;
        this.exists = exists;
    }

    /** A team being built, not saved yet: its players, captains, points and name, and the match's two teams. */
    public JoinedTeam(String playerIds, String captain, String viceCaptain, String points, String teamName, String team1ShortName, String team2ShortName) {
        // id stays 0, credits 0 and exists false, and every role list comes back empty because the
        // role strings stay null.
        this.playerIds = playerIds;
        this.captain = captain;
        this.viceCaptain = viceCaptain;
        this.points = points;
        this.teamName = teamName;
        this.team1ShortName = team1ShortName;
        this.team2ShortName = team2ShortName;
    }

    /**
     * Null or blank gives a new, growable empty list. Otherwise the string is split on commas
     * without trimming: "4,9,12" gives 4, 9 and 12, while "4, 9" gives "4" and " 9". That list is
     * fixed-size and backed by the split array, so add or remove throws
     * UnsupportedOperationException.
     */
    private static List<String> ids(String commaList) {
        if (commaList == null || commaList.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return Arrays.asList(commaList.split(","));
    }

    public int getId() {
        return id;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTeamName() {
        return teamName;
    }

    /**
     * The whole team's ids as one comma string, left unparsed.
     */
    public String getPlayerIds() {
        return playerIds;
    }

    public String getCaptain() {
        return captain;
    }

    public String getViceCaptain() {
        return viceCaptain;
    }

    /**
     * Parsed again on every call, so changing the returned list never touches the stored string.
     */
    public List<String> getWicketKeepers() {
        return ids(wicketKeepers);
    }

    public List<String> getBatsmen() {
        return ids(batsmen);
    }

    public List<String> getAllRounders() {
        return ids(allRounders);
    }

    public List<String> getBowlers() {
        return ids(bowlers);
    }

    public List<String> getCenters() {
        return ids(center);
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public double getCredits() {
        return credits;
    }

    public String getRank() {
        return rank;
    }

    public String getPoints() {
        return points;
    }

    public String getWinningAmount() {
        return winningAmount;
    }

    public boolean isExists() {
        return exists;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTeam1ShortName() {
        return team1ShortName;
    }

    public void setTeam1ShortName(String team1ShortName) {
        this.team1ShortName = team1ShortName;
    }

    public void setTeam2ShortName(String team2ShortName) {
        this.team2ShortName = team2ShortName;
    }

    public void setCaptainId(String captainId) {
        this.captainId = captainId;
    }

    public void setViceCaptainId(String viceCaptainId) {
        this.viceCaptainId = viceCaptainId;
    }

    public String getUserTeamName() {
        return userTeamName;
    }

    public void setUserTeamName(String userTeamName) {
        this.userTeamName = userTeamName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getJoinedId() {
        return joinedId;
    }

    public void setJoinedId(String joinedId) {
        this.joinedId = joinedId;
    }
}
