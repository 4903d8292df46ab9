/*
 * Fetches one session resource over HTTP on a background executor and reports each stage to the
 * callback, while subclasses supply only path. run checks the network, sends onStart, tries fetch
 * up to three times and ends with onFinish.
 */
package request;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.network.request.INetworkDetails;
import com.cashfree.pg.network.n_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Fetches one of a session's resources from Cashfree on the given executor and reports to the
 * callback; a failed connection is tried again before giving up.
 */
abstract class SessionRequest {

    /**
     * Counts the first try too; only an IOException brings another, with no pause, while an HTTP
     * error status is reported at once.
     */
    private static final int ATTEMPTS = 3;
    private final ExecutorService executorService;
    private Future<?> future;
    private n_2 callback;

    SessionRequest(ExecutorService executorService) {
        this.executorService = executorService;
    }

    abstract String path(CFSession session);

    public void execute(CFSession session, INetworkDetails networkDetails, n_2 callback) {
        this.callback = callback;
        // Replacing future on each call means cancel reaches only the latest submission.
        future = executorService.submit(() -> run(session, networkDetails, callback));
    }

    public void cancel() {
        if (future != null && future.cancel(true)) {
            callback.onRequestCancelled();
        }
    }

    private void run(CFSession session, INetworkDetails networkDetails, n_2 callback) {
        // Returning here skips onStart and onFinish, so offline callers see only
        // onNetworkNotConnected.
        if (!networkDetails.isNetworkConnected()) {
            callback.onNetworkNotConnected();
            return;
        }
        callback.onStart();
        try {
            for (int attempt = 1; attempt <= ATTEMPTS; attempt++) {
                try {
                    fetch(session, callback);
                    return;
                } catch (IOException e) {
                    // tried again until the attempts run out
                }
            }
            callback.onErrorAfterRetry();
        } finally {
            callback.onFinish();
        }
    }

    private void fetch(CFSession session, n_2 callback) throws IOException {
        // No separator is added, so the base URL must end with one.
        URL url = new URL(session.getEnvironment().getBaseUrl() + path(session));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("x-order-token", session.getOrderToken());
        try {
            // Below 400 counts as success; an error status goes to onError and is not retried.
            if (connection.getResponseCode() < 400) {
                callback.onResponse(read(connection.getInputStream()));
            } else {
                callback.onError(read(connection.getErrorStream()));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getErrorStream may return null, which yields an empty array rather than an exception.
        if (in != null) {
            try (InputStream body = in) {
                body.transferTo(out);
            }
        }
        return out.toByteArray();
    }
}
