/*
 * Runs ConfigRequestHandler and ResultRequestHandler against the server Backend.start brings up,
 * using orders that server creates. Each helper turns the handler's callbacks into a
 * CompletableFuture and waits up to ten seconds, so a handler that never calls back fails with a
 * timeout instead of hanging. The connected flag becomes the network check, so the offline paths
 * need no real network.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.zalrelin.play11.Backend;
import com.zalrelin.play11.server.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.logging.AppLogger;
import app.util.AppConstants;
import response.Config;
import response.OrderResponse;

/** Cashfree's API stands in on the stand-in server, for the orders made there. */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlersTest {

    private final StubServer server = Backend.start();
    /**
     * A single thread is enough because each helper waits for its result before the next request
     * starts.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Test
    public void configArrivesAsAConfigOrAnError() throws Exception {
        JSONObject order = createOrder("1701");
        assertTrue(config(payment(order), true) instanceof Config);
        // A wrong token and an unknown order both come back with the same order not found message.
        assertEquals("order not found", ((CFErrorResponse) config(checkout(order.getString("order_id"), "another token"), true)).getMessage());
        assertEquals("order not found", ((CFErrorResponse) config(checkout("NO_SUCH_ORDER", ""), true)).getMessage());
        assertEquals("No internet connection", ((CFErrorResponse) config(payment(order), false)).getMessage());
    }

    @Test
    public void aConfigThatDoesNotParseIsLoggedAndAFailure() throws Exception {
        // The row is written straight into the orders table with a non-numeric amount, so the
        // server's answer for it cannot be parsed into a Config.
        server.table("orders").put(new JSONObject().put("order_id", "ORDER1702").put("user_id", "1702")
                .put("amount", "unknown").put("status", "CREATED").put("order_token", "t1702"));
        // Such a failure completes with null rather than with a CFErrorResponse.
        assertEquals(null, config(checkout("ORDER1702", "t1702"), true));
        // The handler must have logged under its own tag, with a message starting onResponse : .
        assertTrue(ShadowLog.getLogsForTag("ConfigRequestHandler").get(0).msg.startsWith("onResponse : "));
        // A debug call below the logger's level returns 0.
        assertEquals(0, AppLogger.getInstance().debug("ConfigRequestHandler", "below the level"));
    }

    @Test
    public void orderArrivesAsAnOrderResponseOrAnError() throws Exception {
        JSONObject order = createOrder("1703");
        assertTrue(order(payment(order), true) instanceof OrderResponse);
        // Order lookups collapse every failure, wrong token, unknown order or no network, into a
        // bare onError without a message.
        assertEquals("error", order(checkout(order.getString("order_id"), "another token"), true));
        assertEquals("error", order(checkout("NO_SUCH_ORDER", ""), true));
        assertEquals("error", order(payment(order), false));
    }

    /** A Cashfree order of the user, made as AddCashActivity makes it. */
    private static JSONObject createOrder(String userId) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(AppConstants.serverUrl() + "/api/create_payment_order_v1.php").openConnection();
        post.setDoOutput(true);
        // The form-encoded body asks for a 250.5 order through the CASHFREE gateway with no promo
        // code; the reply is read as one JSON object.
        post.getOutputStream().write(("user_id=" + userId + "&amount=250.5&gateway_name=CASHFREE&promocode=").getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private Object config(CFDropCheckoutPayment payment, boolean connected) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        // The lambda is the network check, so connected decides whether the handler sees a
        // network.
        ConfigRequestHandler.create(payment, executor).execute(() -> connected, new ConfigCallback() {
            @Override
            public void onFailure(CFErrorResponse cfErrorResponse) {
                result.complete(cfErrorResponse);
            }

            @Override
            public void onSuccess(Config config) {
                result.complete(config);
            }
        });
        // Whichever callback runs first completes the future; a later one is ignored.
        return result.get(10, TimeUnit.SECONDS);
    }

    private Object order(CFDropCheckoutPayment payment, boolean connected) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        ResultRequestHandler.create(payment, executor).execute(() -> connected, new ResultCallback() {
            @Override
            public void onSuccess(OrderResponse orderResponse) {
                result.complete(orderResponse);
            }

            @Override
            public void onError() {
                // A fixed string marks onError, which carries no details.
                result.complete("error");
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    /** The checkout of an order made on the server, with its token. */
    private static CFDropCheckoutPayment payment(JSONObject order) throws Exception {
        // The token comes from the cashfree_response object of the created order.
        return checkout(order.getString("order_id"), order.getJSONObject("cashfree_response").getString("order_token"));
    }

    private static CFDropCheckoutPayment checkout(String orderId, String token) {
        CFSession session = new CFSession.CFSessionBuilder().setOrderId(orderId).setOrderToken(token).build();
        return new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(session).build();
    }
}
