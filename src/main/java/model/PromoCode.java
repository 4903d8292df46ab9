/*
 * Holds one offer as a bean filled by setters; selected is UI state that callers toggle.
 */
package model;

/** A promo code offered on the add-cash screen (get_promocodes.php). */
public class PromoCode {

    private String code;
    private String message;
    private String endDate;
    /**
     * The minimum amount and the end date are text; nothing here compares them with an entered
     * amount or with today's date.
     */
    private String minAmount;
    private String imageUrl;
    /**
     * Starts false; nothing here keeps only one code selected, so callers must clear the others
     * themselves.
     */
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
