/*
 * Fetches payment configuration for a drop-checkout session and reports the result to a
 * ConfigCallback. execute stores the callback and starts a ConfigRequest with the payment's
 * session, passing this handler to receive the outcome. The overridden callbacks turn connection,
 * error and success events into onFailure or onSuccess. Those callbacks use the stored callback
 * directly, so execute must run before any event arrives.
 */
package app.network;

import app.logging.AppLogger;
import cache.ConfigCache;
import request.ConfigRequest;
import response.Config;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.network.n_2;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ConfigRequestHandler implements n_2 {
    private final ConfigRequest request;
    private ConfigCallback callback;
    private final CFDropCheckoutPayment payment;

    private ConfigRequestHandler(CFDropCheckoutPayment payment, ExecutorService executorService) {
        this.payment = payment;
        request = new ConfigRequest(executorService);
    }

    public static ConfigRequestHandler create(CFDropCheckoutPayment payment, ExecutorService executorService) {
        return new ConfigRequestHandler(payment, executorService);
    }

    public void cancel() {
        request.cancel();
    }

    public void execute(INetworkDetails iNetworkDetails, ConfigCallback configCallback) {
        this.callback = configCallback;
        request.execute(payment.getCfSession(), iNetworkDetails, this);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNetworkNotConnected() {
        // A lost connection is reported with an error built from the library's no-internet JSON
        // rather than with null.
        callback.onFailure(CFUtil.getResponseFromError(CFUtil.getNoInternetJSON()));
    }

    @Override
    public void onErrorAfterRetry() {
        callback.onFailure(null);
    }

    @Override
    public void onError(byte[] apiResponse) {
        try {
            String response = new String(apiResponse);
            AppLogger.getInstance().error("ConfigRequestHandler", "onError : " + response);
            // The error body is decoded with the platform default charset and parsed as JSON; a
            // null or non-JSON body throws into the catch, which reports a null error.
            callback.onFailure(CFUtil.getResponseFromError(new JSONObject(response)));
        } catch (Exception e) {
            AppLogger.getInstance().error("ConfigRequestHandler", "onError : " + e.getMessage());
            callback.onFailure(null);
        }
    }

    @Override
    public void onResponse(byte[] apiResponse) {
        try {
            String response = new String(apiResponse);
            // The raw text is cached before parsing, so the cache is updated even when
            // Config.fromJson then fails.
            ConfigCache.getInstance().setConfig(response);
            Config configResponse = Config.fromJson(new JSONObject(response));
            callback.onSuccess(configResponse);
        } catch (Exception e) {
            AppLogger.getInstance().error("ConfigRequestHandler", "onResponse : " + e.getMessage());
            // Any exception here, including one thrown by onSuccess itself, ends as
            // onFailure(null).
            callback.onFailure(null);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequestCancelled() {

    }
}
