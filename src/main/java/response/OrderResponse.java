/*
 * Holds an order's id and status as parsed from its JSON; the private constructor leaves fromJson
 * as the only entry point.
 */
package response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as Cashfree reports it: its id and status.
 */
public class OrderResponse {

    private final String orderId;
    private final String orderStatus;

    private OrderResponse(String orderId, String orderStatus) {
        this.orderId = orderId;
        this.orderStatus = orderStatus;
    }

    public static OrderResponse fromJson(JSONObject json) throws JSONException {
        // Both keys are required; a missing one throws JSONException.
        return new OrderResponse(json.getString("order_id"), json.getString("order_status"));
    }
}
