/*
 * Keeps one prize row fixed at construction; only the rank and the amount can be read back.
 */
package model;

import java.io.Serializable;

/** One row of a contest's winning breakup: the ranks it covers, their share and the amount. */
public class PrizeInfo implements Serializable {

    private int id;
    private String name;
    private String rank;
    private String percent;
    private String amount;

    public PrizeInfo(int id, String name, String rank, String percent, String amount) {
        this.id = id;
        this.name = name;
        this.rank = rank;
        this.percent = percent;
        this.amount = amount;
    }

    public String getRank() {
        return rank;
    }

    /**
     * Returns the stored amount under the name price; it is text, not a number.
     */
    public String getPrice() {
        return amount;
    }
}
