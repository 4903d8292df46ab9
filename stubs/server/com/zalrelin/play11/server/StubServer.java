/*
 * Stand-in for the app's PHP backend: a small HTTP server on this machine (JDK HttpServer) that answers
 * the app's form POSTs under /api/... with JSON, from an in-memory store seeded from seed.json beside it,
 * and serves the site's static pages (the store's "pages") as small HTML for the app's web views.
 * It keeps what the app posts; no scoring or payout engine. It is the SMS and mail gateway too: each OTP it
 * issues is printed on its console and kept for a test to read (lastOtp).
 */
package com.zalrelin.play11.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Answers one endpoint: the posted form in, the JSON out. */
    public interface Endpoint {
        JSONObject answer(Map<String, String> form) throws Exception;
    }

    private static StubServer running;

    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Map.Entry<String, byte[]>> files = new HashMap<>();
    private final JSONObject store;
    private final Random random = new Random();
    private volatile String lastOtp;

    private StubServer(String baseUrl) throws Exception {
        URI uri = URI.create(baseUrl);
        this.baseUrl = baseUrl;
        try (InputStream seed = StubServer.class.getResourceAsStream("seed.json")) {
            store = new JSONObject(new String(readAll(seed), StandardCharsets.UTF_8));
        }
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        InfoEndpoints.register(this);
        LeaderboardEndpoints.register(this);
        WalletEndpoints.register(this);
        ProfileEndpoints.register(this);
        MatchEndpoints.register(this);
        ContestEndpoints.register(this);
        TeamEndpoints.register(this);
        AccountEndpoints.register(this);
        http.createContext("/pg/", exchange -> CashfreeEndpoints.answer(this, exchange)); // Cashfree's API
        http.start();
        System.out.println("[stub server] listening at " + baseUrl);
    }

    /** Starts the server at baseUrl once per JVM (later calls return the running one). */
    public static synchronized StubServer start(String baseUrl) throws Exception {
        if (running == null) {
            running = new StubServer(baseUrl);
        }
        return running;
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves bytes of a content type at a path: a file that an endpoint made for the app to download. */
    public synchronized void file(String path, String type, byte[] body) {
        files.put(path, Map.entry(type, body));
    }

    /** The store's table of that name (seeded, or created empty); endpoints read and change it. */
    public synchronized JSONArray table(String name) throws JSONException {
        JSONArray table = store.optJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            store.put(name, table);
        }
        return table;
    }

    /** The first row of a table whose field has that value, or null. */
    public synchronized JSONObject find(String table, String field, String value) throws JSONException {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (value != null && value.equals(row.optString(field))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of a table whose field has that value. */
    public synchronized JSONArray filter(String table, String field, String value) throws JSONException {
        JSONArray rows = table(table), found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(field).equals(value)) {
                found.put(rows.getJSONObject(i));
            }
        }
        return found;
    }

    /** The site's settings (support contacts, referral texts, ...): the one row of the store's "settings". */
    public synchronized JSONObject settings() throws JSONException {
        return table("settings").getJSONObject(0);
    }

    /** An address on this server: image and page URLs that the app loads point here. */
    public String url(String path) {
        return baseUrl + path;
    }

    /** Issues a 6-digit OTP for a phone or e-mail, as the SMS and mail gateway: printed and kept. */
    public String issueOtp(String to) {
        return sendOtp(to, String.format("%06d", random.nextInt(1000000)));
    }

    /** Sends an OTP (issueOtp), as the SMS and mail gateway: printed and kept. */
    public String sendOtp(String to, String otp) {
        lastOtp = otp;
        System.out.println("[stub server] OTP for " + to + ": " + otp);
        return otp;
    }

    public String lastOtp() {
        return lastOtp;
    }

    /** {"status":"200", key: value}: the success shape the app reads. */
    public static JSONObject ok(String key, Object value) throws JSONException {
        return new JSONObject().put("status", "200").put(key, value);
    }

    /** {"status":"500","msg":message}: the failure shape the app reads. */
    public static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", "500").put("msg", message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        String type = "application/json";
        try {
            Endpoint endpoint = endpoints.get(path);
            JSONObject page = find("pages", "path", path);
            Map.Entry<String, byte[]> file;
            synchronized (this) {
                file = files.get(path);
            }
            if (endpoint == null && file != null) {
                type = file.getKey();
                body = file.getValue();
            } else if (endpoint == null && page != null) {
                type = "text/html; charset=utf-8";
                body = page(page.getString("title"), page.getString("text")).getBytes(StandardCharsets.UTF_8);
            } else if (endpoint == null) {
                code = 404;
                body = fail("no endpoint " + path).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                String posted = exchange.getRequestHeaders().getFirst("Content-Type");
                byte[] data = readAll(exchange.getRequestBody());
                Map<String, String> form = posted != null && posted.startsWith("multipart/form-data")
                        ? parseMultipart(data, posted.substring(posted.indexOf("boundary=") + 9))
                        : parseForm(new String(data, StandardCharsets.UTF_8));
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    form.putAll(parseForm(query));
                }
                JSONObject answer;
                synchronized (this) {
                    answer = endpoint.answer(form);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = ("{\"status\":\"500\",\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, code, type, body);
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    /** a=b&c=d, each value URL-decoded as a PHP backend reads it. */
    static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, value);
        }
        return form;
    }

    /** multipart/form-data (MultipartRequest's uploads): text parts as UTF-8, a file part's bytes as ISO-8859-1 text. */
    static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            String value = part.substring(split + 4, part.length() - 2);
            boolean file = part.substring(0, split).contains("filename=");
            form.put(name.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
