// Stand-in for com.cashfree.pg.ui.api.CFDropCheckoutPayment (Cashfree payment SDK): a checkout
// of one session.
package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;

public class CFDropCheckoutPayment {
    private final CFSession cfSession;

    private CFDropCheckoutPayment(CFSession cfSession) {
        this.cfSession = cfSession;
    }

    public CFSession getCfSession() {
        return cfSession;
    }

    public static class CFDropCheckoutPaymentBuilder {
        private CFSession session;

        public CFDropCheckoutPaymentBuilder setSession(CFSession session) {
            this.session = session;
            return this;
        }

        public CFDropCheckoutPayment build() {
            return new CFDropCheckoutPayment(session);
        }
    }
}
