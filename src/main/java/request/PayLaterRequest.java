/*
 * Collects what the pay later form gathers for one payment, and PayLaterView passes it to its
 * callback's submitRequest.
 */
package request;

import com.cashfree.pg.core.api.state.PaymentMode;

/**
 * A pay later payment the customer asked for: provider, phone and consent.
 */
public class PayLaterRequest {

    /**
     * Only the mode is fixed at construction; every other field stays null, and consent false,
     * until its setter runs, and the setters store values unchecked, so a phone of any length is
     * kept as given.
     */
    private final PaymentMode paymentMode;
    private String providerCode;
    private String providerName;
    private String phone;
    private String paymentMethod;
    private String imageUrl;
    private boolean consent;

    public PayLaterRequest(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setConsent(boolean consent) {
        this.consent = consent;
    }
}
