package model;

import java.io.Serializable;

/** A match of a sport: its two teams, series and times. (Group A owns it: the smallest form my files need.) */
public class Match implements Serializable {

    private String matchId;
    private String team1Name;
    private String team1ShortName;
    private String team2Name;
    private String team2ShortName;
    private String team1Logo;
    private String team2Logo;
    private String series;
    private String created;
    private String matchTime;
    private String endTime;
    private String otherText;
    private String status;
    private String lineupStatus;
    private String timeLeft;
    private int joinedCount;

    public Match(String matchId, String team1Name, String team1ShortName, String team2Name, String team2ShortName, String team1Logo, String team2Logo, String series, String created, String matchTime, String endTime, String otherText) {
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
        this.endTime = endTime;
        this.otherText = otherText;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam1Logo() {
        return team1Logo;
    }

    public String getTeam2Logo() {
        return team2Logo;
    }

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

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setJoinedCount(int joinedCount) {
        this.joinedCount = joinedCount;
    }
}
