package model;

import java.io.Serializable;

/** A contest of a match. */
public class League implements Serializable {

    private String contestId;
    private String totalWinnings;

    public String getContestId() {
        return contestId;
    }

    public String getTotalWinnings() {
        return totalWinnings;
    }
}
