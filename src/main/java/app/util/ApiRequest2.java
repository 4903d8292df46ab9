/*
 * Each instance runs one form POST. execute shows an optional progress dialog on the calling
 * thread, does the network work on a shared cached pool, and posts the result back through a
 * main-looper Handler, where the dialog is dismissed and the listener called. Any failure, from
 * connecting to parsing JSON, collapses to a null response, so listeners must handle null. The
 * dialog reference is the only mutable state: it is written in onPreExecute and read in
 * onPostExecute.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts a form ("a=b&c=d") to the backend on a background thread and hands the JSON answer, or null when
 * the request fails, to the listener on the main thread.
 */
public class ApiRequest2 {

    /**
     * Shared by all requests; a cached pool adds a thread per concurrent request and reuses idle
     * ones.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final Activity context;
    private final String url;
    private final int requestCode;
    private final String params;
    private final boolean showProgress;
    private final boolean cancelable;
    private final ResponseListener listener;
    private ProgressDialog progressDialog;

    public ApiRequest2(Activity context, String url, int requestCode, String params, boolean showProgress, ResponseListener listener) {
        // Defaults to a dialog the user can cancel.
        this(true, context, url, requestCode, params, showProgress, listener);
    }

    public ApiRequest2(boolean cancelable, Activity context, String url, int requestCode, String params, boolean showProgress, ResponseListener listener) {
        this.cancelable = cancelable;
        this.context = context;
        this.url = AppConstants.url(url);
        this.requestCode = requestCode;
        // Null params become an empty body, so post() never fails on them.
        this.params = params == null ? "" : params;
        this.showProgress = showProgress;
        this.listener = listener;
    }

    /**
     * onPreExecute runs synchronously on the caller's thread, so with showProgress the caller
     * should be the UI thread; the listener always runs on the main thread.
     */
    public void execute() {
        onPreExecute();
        final Handler mainThread = new Handler(Looper.getMainLooper());
        BACKGROUND.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject response = post();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(response);
                    }
                });
            }
        });
    }

    public void doRequest() {
        execute();
    }

    private void onPreExecute() {
        // No dialog is made for a missing or finishing activity. progressDialog then stays null,
        // and onPostExecute skips the dismiss.
        if (showProgress && context != null && !context.isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    private JSONObject post() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP error status, so error replies also end as a null
            // response.
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(readAll(in));
            }
        } catch (Exception e) {
            AppUtils2.logDebug("ApiRequest2", url + ": " + e);
            return null;
        }
    }

    static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // Reads to end of stream in 8 KB chunks. Bytes are decoded as UTF-8 only after all are
        // collected, so a multi-byte character split across two chunks stays intact.
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }

    private void onPostExecute(JSONObject response) {
        // isShowing skips a dialog that is already closed, for example one the user cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (listener != null) {
            listener.onResponse(response, requestCode);
        }
    }

    public interface ResponseListener {
        void onResponse(JSONObject response, int requestCode);
    }
}
