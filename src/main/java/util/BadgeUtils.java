/*
 * Paints a count badge into the R.id.ic_badge layer of a LayerDrawable: a red circle with white
 * text at the layer's top right, showing 9+ above nine.
 */
package util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.zalrelin.play11.R;

/** Puts a count on an icon: its layer R.id.ic_badge becomes a red dot with the number (none for 0). */
public class BadgeUtils {

    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        Drawable layer = icon.findDrawableByLayerId(R.id.ic_badge);
        // An existing BadgeDrawable is reused, so repeated calls only change its count; any other
        // drawable in that layer is replaced.
        BadgeDrawable badge = layer instanceof BadgeDrawable ? (BadgeDrawable) layer : new BadgeDrawable(context);
        badge.count = count;
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
        badge.invalidateSelf();
    }

    static class BadgeDrawable extends Drawable {

        private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        int count;

        BadgeDrawable(Context context) {
            circle.setColor(Color.RED);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        public void draw(Canvas canvas) {
            if (count == 0) {
                return;
            }
            Rect bounds = getBounds();
            // A quarter of the shorter side: 48 by 40 bounds give radius 10, centred 10 px in from
            // the right and top, touching that corner.
            float radius = Math.min(bounds.width(), bounds.height()) / 4f;
            float x = bounds.right - radius, y = bounds.top + radius;
            canvas.drawCircle(x, y, radius, circle);
            String label = count > 9 ? "9+" : String.valueOf(count);
            // Shifting by half of descent plus ascent centres the glyphs on y: with ascent -10 and
            // descent 3 the baseline sits at y + 3.5.
            canvas.drawText(label, x, y - (text.descent() + text.ascent()) / 2, text);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
