/*
 * Holds a player either for team building or as one past-match row, and the constructor used
 * decides which fields are set. The first constructor fills identity, credit, points and profile
 * values, leaving seriesName, startDate and selectPercent empty. The second fills only id, points,
 * series, start date and selection percent, so getName, getRole and the other profile getters
 * return null. Selection shares, playing state and the selected, captain and vice-captain marks
 * are set afterwards through setters.
 */
package model;

import java.io.Serializable;

/**
 * A player of a match as players.php describes him, or one row of his past matches as getPlayerStats.php
 * describes it.
 */
public class Player2 implements Serializable {

    /**
     * Public UI state that callers write directly rather than through setters; all of it starts
     * false or 0.
     */
    public boolean disabled;
    public int selectionState;
    public boolean expanded;

    private String id;
    private String name;
    /**
     * Credit and points are doubles, 0.0 unless a constructor or setCredit sets them.
     */
    private double credit;
    private double points;
    private String photo;
    private String role;
    private String battingStyle;
    private String bowlingStyle;
    private String birthday;
    private String teamShortName;
    private String status;
    private String seriesName;
    private String startDate;
    /**
     * Selection shares are held as given; nothing keeps them within 0 to 100 or relates the three
     * to each other.
     */
    private double selectPercent;
    private double selectCapPercent;
    private double selectVcPercent;
    /**
     * Playing state is an int that is 0 until set; the class gives no meaning to its values.
     */
    private int isPlaying;
    private String lastMatchPlay;
    /**
     * These three marks are independent: setting captain neither clears viceCaptain nor sets
     * selected, so callers must keep them consistent.
     */
    private boolean selected;
    private boolean captain;
    private boolean viceCaptain;

    public Player2(String id, String name, double credit, double points, String photo, String role, String battingStyle, String bowlingStyle, String birthday, String teamShortName, String status) {
        this.id = id;
        this.name = name;
        this.credit = credit;
        this.points = points;
        this.photo = photo;
        this.role = role;
        this.battingStyle = battingStyle;
        this.bowlingStyle = bowlingStyle;
        this.birthday = birthday;
        this.teamShortName = teamShortName;
        this.status = status;
    }

    /**
     * selectPercent is unboxed into a double field, so passing null throws NullPointerException.
     */
    public Player2(String id, double points, String seriesName, String startDate, Double selectPercent) {
        this.id = id;
        this.points = points;
        this.seriesName = seriesName;
        this.startDate = startDate;
        this.selectPercent = selectPercent;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getPoints() {
        return points;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getBattingStyle() {
        return battingStyle;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTeamShortName() {
        return teamShortName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getStartDate() {
        return startDate;
    }

    public double getSelectPercent() {
        return selectPercent;
    }

    public void setSelectPercent(double selectPercent) {
        this.selectPercent = selectPercent;
    }

    public double getSelectCapPercent() {
        return selectCapPercent;
    }

    public void setSelectCapPercent(double selectCapPercent) {
        this.selectCapPercent = selectCapPercent;
    }

    public double getSelectVcPercent() {
        return selectVcPercent;
    }

    public void setSelectVcPercent(double selectVcPercent) {
        this.selectVcPercent = selectVcPercent;
    }

    public int getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getLastMatchPlay() {
        return lastMatchPlay;
    }

    public void setLastMatchPlay(String lastMatchPlay) {
        this.lastMatchPlay = lastMatchPlay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCaptain() {
        return captain;
    }

    public void setCaptain(boolean captain) {
        this.captain = captain;
    }

    public boolean isViceCaptain() {
        return viceCaptain;
    }

    public void setViceCaptain(boolean viceCaptain) {
        this.viceCaptain = viceCaptain;
    }
}
