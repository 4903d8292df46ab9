/*
 * Swaps one of Typeface's static default fonts, e.g. SERIF, for a font from the app's assets by
 * reflection. Views that look up that default afterwards get the asset font.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class FontUtils {

    /** Replaces the static Typeface field named staticTypefaceFieldName (e.g. "SERIF") with the asset's font. */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // A missing asset throws here in createFromAsset, before the try in replaceFont, so that
        // error is not caught.
        final Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    protected static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // Views that already hold the old Typeface keep it; only later reads of the field see
            // the new one.
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            MessageUtil.logDebug("FontUtils", "cannot replace " + staticTypefaceFieldName + ": " + e);
        }
    }
}
