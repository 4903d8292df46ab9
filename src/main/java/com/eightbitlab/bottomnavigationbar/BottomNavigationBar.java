/*
 * A horizontal bar of tabs. Each tab is an inflated bottom_navigation_item wrapped in a
 * BottomNavigationItemView, which shows it in the active or inactive colour. selectedPosition,
 * starting at 0, is the only record of the selected tab. Taps and selectTab both move it, but only
 * taps call the OnSelectListener. The selection survives recreation through
 * BottomNavigationSavedState.
 */
package com.eightbitlab.bottomnavigationbar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {

    public interface OnSelectListener {
        void onSelect(int position);
    }

    private final List<BottomNavigationItemView> tabs = new ArrayList<>();
    private final int activeColor;
    private final int inactiveColor;
    /**
     * An index into tabs. It is 0 before any tab exists, which is why the first tab added comes up
     * selected.
     */
    private int selectedPosition;
    private OnSelectListener onSelectListener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        activeColor = ContextCompat.getColor(context, R.color.bottom_bar_active);
        inactiveColor = ContextCompat.getColor(context, R.color.bottom_bar_inactive);
    }

    /**
     * Adds a tab; the first one added starts selected.
     */
    public BottomNavigationBar addTab(BottomBarItem item) {
        // Each tab's index is its add order, and the click listener below captures it.
        final int position = tabs.size();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_navigation_item, this, false);
        BottomNavigationItemView tab = new BottomNavigationItemView(item, view, activeColor, inactiveColor);
        // The initial state is set without animation; only the tab at the current selectedPosition
        // starts selected.
        if (position == selectedPosition) {
            tab.select(false);
        } else {
            tab.deselect(false);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab that is already selected does nothing and does not notify the
                // listener.
                if (position != selectedPosition) {
                    selectTab(position, true);
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(position);
                    }
                }
            }
        });
        tabs.add(tab);
        addView(view);
        return this;
    }

    /**
     * Selects a tab without calling the listener.
     */
    public void selectTab(int position, boolean animate) {
        // Returns early for the current tab. A position outside the added tabs throws
        // IndexOutOfBoundsException from tabs.get.
        if (position == selectedPosition) {
            return;
        }
        // The old tab is deselected before the new one is selected, and then the index is
        // recorded, so exactly one tab shows as selected.
        tabs.get(selectedPosition).deselect(animate);
        tabs.get(position).select(animate);
        selectedPosition = position;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Android saves a view's state only when the view has an id. Without one, the selection
        // goes back to the first tab on recreation.
        BottomNavigationSavedState state = new BottomNavigationSavedState(super.onSaveInstanceState());
        state.selectedPosition = selectedPosition;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof BottomNavigationSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        BottomNavigationSavedState savedState = (BottomNavigationSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The tabs must already be added again by now, or tabs.get throws. Restoring does not call
        // the listener, so the owner is not told which tab came back.
        selectTab(savedState.selectedPosition, false);
    }
}
