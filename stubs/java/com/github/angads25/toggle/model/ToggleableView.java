// Stand-in for the toggle library's com.github.angads25.toggle.model.ToggleableView (not on Maven Central):
// a view that is on or off, flips on a tap and tells its listener.
package com.github.angads25.toggle.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class ToggleableView extends View {

    protected boolean isOn;
    private OnToggledListener onToggledListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isOn = !isOn;
                invalidate();
                if (onToggledListener != null) {
                    onToggledListener.onSwitched(ToggleableView.this, isOn);
                }
            }
        });
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
