/*
 * Ascending Comparator for PlayerPointsModel by points. The points are held as strings and parsed
 * as doubles on each comparison, so "9.5" sorts before "12". A non-numeric value throws
 * NumberFormatException.
 */
package app.util;

import java.util.Comparator;

import model.PlayerPointsModel;

/** Orders PlayerPointsModels by points, lowest first. */
public class PointsComparator implements Comparator<PlayerPointsModel> {

    @Override
    public int compare(PlayerPointsModel a, PlayerPointsModel b) {
        return Double.compare(Double.parseDouble(a.getPoints()), Double.parseDouble(b.getPoints()));
    }
}
