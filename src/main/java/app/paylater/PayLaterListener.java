/*
 * Callback told when a payment-mode section opens or closes.
 */
package app.paylater;

import com.cashfree.pg.core.api.state.PaymentMode;

public interface PayLaterListener {
    void onOpened(PaymentMode paymentMode);
    void onClosed(PaymentMode paymentMode);
}
