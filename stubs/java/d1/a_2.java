/*
 * Stand-in for the Cashfree payment SDK's CFPaymentGatewayService (obfuscated as d1.a_2): takes a checkout
 * and answers through the checkout callback. It is a billing service: every payment answers unpaid
 * (onPaymentFailure) unless a test's own call to setPaid(true) says the user pays.
 */
package d1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();
    private static boolean paid;

    private CFCheckoutResponseCallback callback;

    /** getInstance */
    public static a_2 a() {
        return INSTANCE;
    }

    /** For tests only: whether the next payments are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) throws CFException {
        if (callback == null) {
            throw new CFException("callback is null");
        }
        this.callback = callback;
    }

    public void doPayment(Context context, CFDropCheckoutPayment payment) {
        final CFCheckoutResponseCallback answerTo = callback;
        final String orderId = payment.getCfSession().getOrderId();
        final boolean isPaid = paid;
        // No checkout screen opens and the context goes unread, while the payment SDK shows its
        // drop-in checkout before calling back.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answerTo == null) {
                    return;
                }
                if (isPaid) {
                    answerTo.onPaymentVerify(orderId);
                } else {
                    answerTo.onPaymentFailure(new CFErrorResponse("Payment not completed"), orderId);
                }
            }
        });
    }
}
