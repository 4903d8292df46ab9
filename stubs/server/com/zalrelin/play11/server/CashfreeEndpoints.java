/*
 * Stand-in for Cashfree's API (see StubServer), where CFSession sends the payment sheet's requests (/pg/...):
 * the checkout config of an order of create_payment_order_v1.php ("orders") and the order with its status,
 * asked with the order's token (header x-order-token). Like the other billing stand-ins it answers unpaid
 * (ACTIVE) until the app reports the payment (add_cash_v1.php marks the order PAID).
 */
package com.zalrelin.play11.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CashfreeEndpoints {

    private static final Pattern ORDER = Pattern.compile("/pg/orders/([^/]+)(/config)?");

    /**
     * GET /pg/orders/{id}/config: amount and currency as stored, the merchant ("cashfree_merchant") and the pay
     * later providers ("pay_later"); GET /pg/orders/{id}: the order's id and status. An unknown order or a token
     * that is not the order's: 404 {"message": ...}, Cashfree's error shape.
     */
    static void answer(StubServer server, HttpExchange exchange) throws IOException {
        Matcher path = ORDER.matcher(exchange.getRequestURI().getPath());
        String token = exchange.getRequestHeaders().getFirst("x-order-token");
        int code = 200;
        JSONObject answer;
        try {
            synchronized (server) {
                JSONObject order = path.matches() ? server.find("orders", "order_id", path.group(1)) : null;
                if (order == null || !order.optString("order_token").equals(token)) {
                    code = 404;
                    answer = new JSONObject().put("message", "order not found");
                } else if (path.group(2) == null) {
                    answer = new JSONObject().put("order_id", order.getString("order_id"))
                            .put("order_status", "PAID".equals(order.getString("status")) ? "PAID" : "ACTIVE");
                } else {
                    answer = new JSONObject().put("order_details", new JSONObject().put("order_amount", order.get("amount"))
                                    .put("order_currency", order.opt("currency")))
                            .put("merchant", server.table("cashfree_merchant").getJSONObject(0))
                            .put("pay_later", server.table("pay_later"));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        StubServer.send(exchange, code, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
