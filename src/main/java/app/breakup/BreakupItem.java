/*
 * Holds one breakup row as strings: min and max from the options list, the percentage and amount
 * as typed, and whether the percentage field had focus. The constructor keeps the given options
 * list itself, and focused has no getter.
 */
package app.breakup;

import java.util.ArrayList;

public class BreakupItem {

    String min;
    String max;
    String percentage;
    boolean focused;
    String amount;

    ArrayList<String> options;

    public BreakupItem(String min, String max, String percentage, String amount, ArrayList<String> options, boolean focused) {
        this.min =min;
        this.max = max;
        this.percentage = percentage;
        this.focused = focused;
        this.amount = amount;
        this.options = options;
    }

    public String getAmount() {
        return amount;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getPercentage() {
        return percentage;
    }
}
