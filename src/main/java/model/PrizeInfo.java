package model;

import java.io.Serializable;

/** One line of a contest's winning breakup: the ranks and the amount each wins. */
public class PrizeInfo implements Serializable {

    private final String ranks;
    private final String amount;

    public PrizeInfo(int id, String s, String ranks, String percent, String amount) {
        this.ranks = ranks;
        this.amount = amount;
    }

    public String getRank() {
        return ranks;
    }

    public String getPrice() {
        return amount;
    }
}
