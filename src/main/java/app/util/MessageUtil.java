/*
 * A thin wrapper that writes a debug-level line to the Android log under the given tag.
 */
package app.util;

import android.util.Log;

public class MessageUtil {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
