/*
 * Holds one scoring event as three text values filled by setters after the default constructor;
 * all of them start null.
 */
package model;

/** One scoring event of a player in a match: the event, what he did and the fantasy points it gave. */
public class PlayerPointEvent {

    private String key;
    /**
     * Both point values are text and are not parsed here, so a caller that sums them must convert
     * them first.
     */
    private String fantasyPoints;
    private String actualPoints;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFantasyPoints() {
        return fantasyPoints;
    }

    public void setFantasyPoints(String fantasyPoints) {
        this.fantasyPoints = fantasyPoints;
    }

    public String getActualPoints() {
        return actualPoints;
    }

    public void setActualPoints(String actualPoints) {
        this.actualPoints = actualPoints;
    }
}
