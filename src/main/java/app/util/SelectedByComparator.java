/*
 * Ascending Comparator for Player2 by getSelectPercent(), compared with Double.compare; use
 * reversed() to put the most picked first.
 */
package app.util;

import java.util.Comparator;

import model.Player2;

/** Orders Player2s by selected-by percentage, lowest first. */
public class SelectedByComparator implements Comparator<Player2> {

    @Override
    public int compare(Player2 a, Player2 b) {
        return Double.compare(a.getSelectPercent(), b.getSelectPercent());
    }
}
