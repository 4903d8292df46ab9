/*
 * Ascending Comparator for PlayerPointsModel by selected-by percentage, stored as a string and
 * parsed on every comparison. A blank value, or one with a percent sign, throws
 * NumberFormatException.
 */
package app.util;

import java.util.Comparator;

import model.PlayerPointsModel;

/** Orders PlayerPointsModels by selected-by percentage, lowest first. */
public class SelectedByComparator2 implements Comparator<PlayerPointsModel> {

    @Override
    public int compare(PlayerPointsModel a, PlayerPointsModel b) {
        return Double.compare(Double.parseDouble(a.getSelectedBy()), Double.parseDouble(b.getSelectedBy()));
    }
}
