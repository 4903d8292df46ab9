/*
 * Holds the amount as display text, fixed at construction, with a selection flag that can change
 * afterwards through setSelected.
 */
package model;

/** A preset amount tile of the add-cash and withdraw screens. */
public class AmountItem {

    private String amount;
    private boolean selected;

    public AmountItem(String amount, boolean selected) {
        this.amount = amount;
        this.selected = selected;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
