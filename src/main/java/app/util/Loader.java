/*
 * Parses a start time, then reports the time remaining to the callback once a second on the main
 * thread's Handler. It re-posts its own Runnable until the start has passed. id and tag are passed
 * back unchanged, so one callback can serve many rows.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts down to a match's start: every second it tells the callback the time left ("2h 5m 30s left"),
 * and "TimeOut" once the start has passed, after which it stops.
 */
public class Loader {

    private static final String TIME_OUT = "TimeOut";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface LoaderCallback {
        void onStatusChanged(int id, String status, String tag);
    }

    /** startDateTime as the server sends it: "yyyy-MM-dd HH:mm:ss". */
    public void start(final int id, String startDateTime, final LoaderCallback callback, final String tag) {
        final Date start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(startDateTime);
        } catch (ParseException | NullPointerException e) {
            // An unparsable or null time is passed back as text (null becomes "null"), and no
            // countdown starts.
            callback.onStatusChanged(id, "" + startDateTime, tag);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This counts whole seconds, truncated: with 999 ms left it is 0, so TimeOut is
                // reported.
                long seconds = (start.getTime() - System.currentTimeMillis()) / 1000;
                if (seconds <= 0) {
                    callback.onStatusChanged(id, TIME_OUT, tag);
                    return;
                }
                callback.onStatusChanged(id, timeLeft(seconds), tag);
                handler.postDelayed(this, 1000);
            }
        });
    }

    static String timeLeft(long seconds) {
        // For 7530 s the result is 2h 5m 30s left. For 93784 s it is 1 day and 26 % 24 = 2 hours,
        // so 1d 2h left, with minutes and seconds dropped.
        long days = seconds / 86400, hours = seconds / 3600 % 24, minutes = seconds / 60 % 60;
        if (days > 0) {
            return days + "d " + hours + "h left";
        }
        return hours + "h " + minutes + "m " + seconds % 60 + "s left";
    }
}
