/*
 * Ascending Comparator for League by getContestSize(). Integer.compare is used because it cannot
 * overflow, as subtraction could.
 */
package app.util;

import java.util.Comparator;

import model.League;

/** Orders Leagues by contest size, lowest first. */
public class TeamsComparator implements Comparator<League> {

    @Override
    public int compare(League a, League b) {
        return Integer.compare(a.getContestSize(), b.getContestSize());
    }
}
