/*
 * Pairs a fixed label with a selection flag that starts false and is changed by setSelected.
 */
package model;

/** A labelled choice of a list that the user can tick or untick. */
public class SelectableItem {

    private String label;
    private boolean selected;

    public SelectableItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
