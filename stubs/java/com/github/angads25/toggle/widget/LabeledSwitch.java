// Stand-in for the toggle library's com.github.angads25.toggle.widget.LabeledSwitch (not on Maven Central):
// a switch drawn as a rounded track with a knob at the left (off) or right (on).
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No label text is drawn, unlike the library's LabeledSwitch, which writes its on and off
     * labels on the track.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        paint.setColor(isOn ? Color.rgb(46, 125, 50) : Color.GRAY);
        canvas.drawRoundRect(0, 0, getWidth(), height, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isOn ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }
}
