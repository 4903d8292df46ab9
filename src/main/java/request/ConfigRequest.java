/*
 * Points SessionRequest at the order's configuration: path returns orders/<orderId>/config, which
 * fetch appends to the environment's base URL before sending.
 */
package request;

import com.cashfree.pg.core.api.CFSession;

import java.util.concurrent.ExecutorService;

/**
 * Fetches the checkout's configuration for the session's order.
 */
public class ConfigRequest extends SessionRequest {

    public ConfigRequest(ExecutorService executorService) {
        super(executorService);
    }

    @Override
    String path(CFSession session) {
        return "orders/" + session.getOrderId() + "/config";
    }
}
