/*
 * Ascending Comparator for Player2 by getPoints(). Double.compare places NaN after all numbers.
 */
package app.util;

import java.util.Comparator;

import model.Player2;

/** Orders Player2s by points, lowest first. */
public class InfoComparator implements Comparator<Player2> {

    @Override
    public int compare(Player2 a, Player2 b) {
        return Double.compare(a.getPoints(), b.getPoints());
    }
}
