package app.logging;

import android.util.Log;

public final class AppLogger {
    private static AppLogger instance;
    private int level = 4;

    public static synchronized AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    private AppLogger() {
    }


    public int debug(String tag, String msg) {
        if (level < 4) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    public int error(String tag, String msg) {
        if (level < 7) {
            return Log.e(tag, msg);
        }
        return 0;
    }

    public int info(String tag, String msg) {
        if (level < 5) {
            return Log.i(tag, msg);
        }
        return 0;
    }

    public void setLevel(int level) {
        this.level = level;
    }


}
