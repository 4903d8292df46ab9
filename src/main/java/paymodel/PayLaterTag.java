/*
 * Holds one pay later provider as an immutable triple of code, display name and payment method;
 * Config.fromJson builds one per pay_later entry and PayLaterView shows each as a card.
 */
package paymodel;

/**
 * One pay later provider offered for the order.
 */
public class PayLaterTag {

    private final String providerCode;
    private final String name;
    private final String paymentMethod;

    public PayLaterTag(String providerCode, String name, String paymentMethod) {
        this.providerCode = providerCode;
        this.name = name;
        this.paymentMethod = paymentMethod;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getName() {
        return name;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }
}
