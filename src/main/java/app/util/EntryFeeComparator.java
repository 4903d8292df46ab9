/*
 * Ascending Comparator for League by entry fee, which is held as a string and parsed on every
 * comparison.
 */
package app.util;

import java.util.Comparator;

import model.League;

/** Orders Leagues by entry fee, lowest first. */
public class EntryFeeComparator implements Comparator<League> {

    @Override
    public int compare(League a, League b) {
        // Parsing compares numbers, so "50" sorts before "100", unlike text order. A blank or
        // non-numeric fee throws NumberFormatException.
        return Double.compare(Double.parseDouble(a.getEntryFee()), Double.parseDouble(b.getEntryFee()));
    }
}
