/*
 * Ascending Comparator for League by winning amount, parsed from its string as a double on each
 * comparison, so "500" comes before "1000".
 */
package app.util;

import java.util.Comparator;

import model.League;

/** Orders Leagues by winning amount, lowest first. */
public class WinningsComparator implements Comparator<League> {

    @Override
    public int compare(League a, League b) {
        return Double.compare(Double.parseDouble(a.getWinningAmount()), Double.parseDouble(b.getWinningAmount()));
    }
}
