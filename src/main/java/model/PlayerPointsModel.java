/*
 * Holds one player's point summary as a bean built by the default constructor and filled by
 * setters. Every field starts null or 0, and nothing is parsed or checked.
 */
package model;

/** A player's fantasy points in a match, as get_player_points.php describes them. */
public class PlayerPointsModel {

    private String playerId;
    /**
     * Points and the selection share are text, left for callers to format or parse.
     */
    private String points;
    private String name;
    private String selectedBy;
    private String photoUrl;
    /**
     * These flags are kept as ints rather than booleans and are 0 until set; the class does not
     * define which values mean yes.
     */
    private int selected;
    private int topPlayer;
    /**
     * Country and role are plain text, with no fixed set of allowed values here.
     */
    private String country;
    private String role;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelectedBy() {
        return selectedBy;
    }

    public void setSelectedBy(String selectedBy) {
        this.selectedBy = selectedBy;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getTopPlayer() {
        return topPlayer;
    }

    public void setTopPlayer(int topPlayer) {
        this.topPlayer = topPlayer;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
