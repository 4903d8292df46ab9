package text;

import android.text.TextUtils;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }
}
