package app.util;

import android.os.Handler;
import android.os.Looper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts down to a match's start time and reports the time left every second; once the time has come it
 * reports "Time Out" and stops. (Group A owns this class: the smallest form that my screens need.)
 */
public class Loader {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start(final int code, final String matchTime, final LoaderCallback callback, final String key) {
        handler.removeCallbacksAndMessages(null);
        final Date start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(matchTime);
        } catch (ParseException e) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                long seconds = (start.getTime() - System.currentTimeMillis()) / 1000;
                if (seconds <= 0) {
                    callback.onStatusChanged(code, "Time Out", key);
                    return;
                }
                callback.onStatusChanged(code, String.format(Locale.US, "%dh %02dm %02ds left", seconds / 3600, seconds / 60 % 60, seconds % 60), key);
                handler.postDelayed(this, 1000);
            }
        });
    }

    public interface LoaderCallback {
        void onStatusChanged(int code, String message, String key);
    }
}
