/*
 * Holds one match's data as a Serializable bean, so it can travel inside a serialized League. The
 * twelve-argument constructor fixes the teams, logos, series and times, which have getters only.
 * Status, lineup and view state, scores, counts and position are filled later by setters and stay
 * null or 0 until then. The no-argument constructor leaves every field at its default, so on such
 * an instance even the getters for the fixed values return null.
 */
package model;

import java.io.Serializable;

/** A match of a sport between two teams, as the server lists it. */
public class Match implements Serializable {

    /**
     * A text id, which corresponds to the matchId that a League stores for its match.
     */
    private String matchId;
    private String team1Name;
    private String team1ShortName;
    private String team2Name;
    private String team2ShortName;
    private String team1Logo;
    private String team2Logo;
    private String series;
    private String created;
    /**
     * Kept as the text given; nothing here parses it or checks it against the format that its
     * getter documents.
     */
    private String matchTime;
    private String endDateTime;
    /**
     * Status values are free text; the class keeps no list of allowed states.
     */
    private String status;
    private String lineupStatus;
    private String viewStatus;
    private String matchType;
    private String otherText;
    private String timeLeft;
    /**
     * Scores and the team count are text and are null until set.
     */
    private String team1Score;
    private String team2Score;
    private String teamCount;
    /**
     * The join count and position are 0 until set.
     */
    private int joinedCount;
    private int position;

    /**
     * Leaves all fields null or 0; callers fill what they need through the setters, and the
     * constructor-only fields stay null.
     */
    public Match() {
    }

    /** The last argument, empty in every caller, is not kept. */
    public Match(String matchId, String team1Name, String team1ShortName, String team2Name, String team2ShortName,
                 String team1Logo, String team2Logo, String series, String created, String matchTime,
                 String endDateTime, String unused) {
        // Every value is stored without checks, so null arguments pass straight through to the
        // getters.
        this.matchId = matchId;
        this.team1Name = team1Name;
        this.team1ShortName = team1ShortName;
        this.team2Name = team2Name;
        this.team2ShortName = team2ShortName;
        this.team1Logo = team1Logo;
        this.team2Logo = team2Logo;
        this.series = series;
        this.created = created;
        this.matchTime = matchTime;
        this.endDateTime = endDateTime;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam1ShortName() {
        return team1ShortName;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam2ShortName() {
        return team2ShortName;
    }

    public String getTeam1Logo() {
        return team1Logo;
    }

    public String getTeam2Logo() {
        return team2Logo;
    }

    public String getSeries() {
        return series;
    }


    /** "yyyy-MM-dd HH:mm:ss", as the server sends start_dt. */
    public String getMatchTime() {
        return matchTime;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLineupStatus() {
        return lineupStatus;
    }

    public void setLineupStatus(String lineupStatus) {
        this.lineupStatus = lineupStatus;
    }

    public String getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getOtherText() {
        return otherText;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public void setTeam1Score(String team1Score) {
        this.team1Score = team1Score;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public void setTeam2Score(String team2Score) {
        this.team2Score = team2Score;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }

    public int getJoinedCount() {
        return joinedCount;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
    }


    public void setPosition(int position) {
        this.position = position;
    }
}
