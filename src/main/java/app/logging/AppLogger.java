/*
 * Process-wide logger behind a lazily created, synchronized singleton. Each method forwards to
 * android.util.Log only when the level is strictly below that method's cut-off, and returns 0 when
 * it skips. With the default INFO, info and error are written but debug is not.
 */
package app.logging;

import android.util.Log;

public final class AppLogger {
    private static AppLogger instance;
    private int level = Log.INFO;

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    private AppLogger() {
    }


    public int debug(String tag, String msg) {
        if (level < Log.INFO) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    public int error(String tag, String msg) {
        if (level < Log.ASSERT) {
            return Log.e(tag, msg);
        }
        return 0;
    }

    public int info(String tag, String msg) {
        if (level < Log.WARN) {
            return Log.i(tag, msg);
        }
        return 0;
    }

    public void setLevel(int level) {
        this.level = level;
    }


}
