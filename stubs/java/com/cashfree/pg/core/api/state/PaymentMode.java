// Stand-in for com.cashfree.pg.core.api.state.PaymentMode (Cashfree payment SDK).
package com.cashfree.pg.core.api.state;

public enum PaymentMode {
    /**
     * Only PAY_LATER is declared here; the SDK's enum lists further modes.
     */
    PAY_LATER
}
