/*
 * Ascending Comparator for Player2 by getCredit(); use reversed() for the highest first.
 */
package app.util;

import java.util.Comparator;

import model.Player2;

/** Orders Player2s by credit, lowest first. */
public class CreditComparator implements Comparator<Player2> {

    @Override
    public int compare(Player2 a, Player2 b) {
        return Double.compare(a.getCredit(), b.getCredit());
    }
}
