/*
 * Keeps an order's amount, currency and phone, fixed at construction and read through getters.
 */
package payment;

/**
 * The order's amount and currency, with the customer's phone.
 */
public class AmountInfo {

    /**
     * The amount is a double and the currency is text; nothing here checks or rounds either of
     * them.
     */
    private final double amount;
    private final String currency;
    private final String phone;

    public AmountInfo(double amount, String currency, String phone) {
        this.amount = amount;
        this.currency = currency;
        this.phone = phone;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPhone() {
        return phone;
    }
}
