package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.logging.AppLogger;
import response.Config;
import response.OrderResponse;

/** Cashfree's API stands in as a local server answering per order. */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlersTest {

    private static final Map<String, String> ANSWERS = new HashMap<>();
    private static HttpServer cashfree;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void startCashfree() throws Exception {
        ANSWERS.put("/pg/orders/o1/config", "200 {\"order_details\":{\"order_amount\":250.5,\"order_currency\":\"INR\"},"
                + "\"merchant\":{\"name\":\"Play11\"},\"pay_later\":[{\"provider_code\":\"simpl\",\"name\":\"Simpl\",\"payment_method\":\"pay_later\"}]}");
        ANSWERS.put("/pg/orders/o2/config", "400 {\"message\":\"order is expired\"}");
        ANSWERS.put("/pg/orders/o3/config", "200 {\"merchant\":{}}");
        ANSWERS.put("/pg/orders/o1", "200 {\"order_id\":\"o1\",\"order_status\":\"ACTIVE\"}");
        ANSWERS.put("/pg/orders/o2", "404 {\"message\":\"order not found\"}");
        cashfree = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cashfree.createContext("/", exchange -> {
            String[] answer = ANSWERS.get(exchange.getRequestURI().getPath()).split(" ", 2);
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        cashfree.start();
        System.setProperty("cashfree.base_url", "http://127.0.0.1:" + cashfree.getAddress().getPort() + "/pg/");
    }

    @AfterClass
    public static void stopCashfree() {
        cashfree.stop(0);
        System.clearProperty("cashfree.base_url");
    }

    @Test
    public void configArrivesAsAConfigOrAnError() throws Exception {
        assertTrue(config("o1", true) instanceof Config);
        assertEquals("order is expired", ((CFErrorResponse) config("o2", true)).getMessage());
        assertEquals("No internet connection", ((CFErrorResponse) config("o1", false)).getMessage());
    }

    @Test
    public void aConfigThatDoesNotParseIsLogged() throws Exception {
        ConfigRequestHandler.create(payment("o3"), executor).execute(() -> true, null);
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        assertTrue(ShadowLog.getLogsForTag("ConfigRequestHandler").get(0).msg.startsWith("onResponse : "));
        assertEquals(0, AppLogger.getInstance().debug("ConfigRequestHandler", "below the level"));
    }

    @Test
    public void orderArrivesAsAnOrderResponseOrAnError() throws Exception {
        assertTrue(order("o1") instanceof OrderResponse);
        assertEquals("error", order("o2"));
    }

    private Object config(String orderId, boolean connected) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        ConfigRequestHandler.create(payment(orderId), executor).execute(() -> connected, new ConfigCallback() {
            @Override
            public void onFailure(CFErrorResponse cfErrorResponse) {
                result.complete(cfErrorResponse);
            }

            @Override
            public void onSuccess(Config config) {
                result.complete(config);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    private Object order(String orderId) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        ResultRequestHandler.create(payment(orderId), executor).execute(() -> true, new ResultCallback() {
            @Override
            public void onSuccess(OrderResponse orderResponse) {
                result.complete(orderResponse);
            }

            @Override
            public void onError() {
                result.complete("error");
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    private static CFDropCheckoutPayment payment(String orderId) {
        CFSession session = new CFSession.CFSessionBuilder().setOrderId(orderId).setOrderToken("token-" + orderId).build();
        return new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(session).build();
    }
}
