/*
 * Points SessionRequest at the order itself: path returns orders/<orderId>, so fetching, retries
 * and callbacks all come from the base class.
 */
package request;

import com.cashfree.pg.core.api.CFSession;

import java.util.concurrent.ExecutorService;

/**
 * Fetches the session's order with its status.
 */
public class OrderRequest extends SessionRequest {

    public OrderRequest(ExecutorService executorService) {
        super(executorService);
    }

    @Override
    String path(CFSession session) {
        return "orders/" + session.getOrderId();
    }
}
