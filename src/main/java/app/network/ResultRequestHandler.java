/*
 * Fetches an order result for the payment session and reports it to a ResultCallback. execute
 * stores the callback and starts an OrderRequest with this handler as the listener. Every failure
 * path goes through onError(byte[]), which calls the callback's no-argument onError and does not
 * read the body.
 */
package app.network;

import app.logging.AppLogger;
import request.OrderRequest;
import response.OrderResponse;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.network.n_2;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ResultRequestHandler implements n_2 {
    private final OrderRequest request;
    private ResultCallback callback;
    private final CFDropCheckoutPayment payment;

    private ResultRequestHandler(CFDropCheckoutPayment payment, ExecutorService executorService) {
        this.payment = payment;
        request = new OrderRequest(executorService);
    }

    public static ResultRequestHandler create(CFDropCheckoutPayment payment, ExecutorService executorService) {
        return new ResultRequestHandler(payment, executorService);
    }

    public void cancel() {
        request.cancel();
    }

    public void execute(INetworkDetails networkDetails, ResultCallback callback) {
        this.callback = callback;
        request.execute(payment.getCfSession(), networkDetails, this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNetworkNotConnected() {
        // A lost connection and exhausted retries both reuse onError with a null body.
        onError(null);
    }

    @Override
    public void onErrorAfterRetry() {
        onError(null);
    }

    @Override
    public void onError(byte[] apiResponse) {
        // The null check drops any event that arrives before execute has set a callback.
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onResponse(byte[] apiResponse) {
        try {
            String response = new String(apiResponse);
            OrderResponse orderResponse = OrderResponse.fromJson(new JSONObject(response));
            if (callback != null) {
                callback.onSuccess(orderResponse);
            }
        } catch (Exception e) {
            AppLogger.getInstance().error("ConfigRequestHandler", "onResponse : " + e.getMessage());
            // A parse failure, or an exception thrown from onSuccess, is reported as an error; the
            // raw body passed along is not read.
            onError(apiResponse);
        }
    }

    @Override
    public void onRequestCancelled() {

    }
}
