/*
 * Ascending Comparator for League by winner count, a string parsed with Integer.parseInt on each
 * comparison. A decimal or blank count throws NumberFormatException.
 */
package app.util;

import java.util.Comparator;

import model.League;

/** Orders Leagues by number of winners, lowest first. */
public class WinnersComparator implements Comparator<League> {

    @Override
    public int compare(League a, League b) {
        return Integer.compare(Integer.parseInt(a.getWinnerCount()), Integer.parseInt(b.getWinnerCount()));
    }
}
