/*
 * Binds one tab's layout to a TabItem and switches it between an active and an inactive look. The
 * constructor finds the title and icon views, reads two translation sizes in pixels, and shows the
 * item's icon and title in the inactive color. select and deselect then recolor the title and icon
 * and move the whole view vertically, either animated or at once. The icon drawable is kept in a
 * field, so later tint calls change the same object the ImageView is showing.
 */
package com.eightbitlab.bottomnavigationbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

class BottomNavigationItemView {

    private final Context context;
    private final TabItem item;
    private final TextView titleView;
    private final Drawable icon;
    private final View view;
    private final int selectedTranslation;
    private final int unselectedTranslation;
    private final int activeColor;
    private final int inactiveColor;

    BottomNavigationItemView(TabItem item, View view, int activeColor, int inactiveColor) {
        this.item = item;
        this.view = view;
        context = view.getContext();
        titleView = (TextView) view.findViewById(R.id.title);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        selectedTranslation = dimensionOf(R.dimen.selected_translation);
        unselectedTranslation = dimensionOf(R.dimen.unselected_translation);
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        // resolveIcon returns a wrapped, mutated drawable, so tinting it here does not change
        // other users of the same resource.
        icon = item.resolveIcon(context);

        // Needs icon to be assigned first, because bindIcon tints and shows that field.
        bindIcon(iconView);
        bindTitle();
    }

    private int dimensionOf(int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    private void bindIcon(ImageView iconView) {
        DrawableCompat.setTint(icon, inactiveColor);
        iconView.setImageDrawable(icon);
    }

    private void bindTitle() {
        // A title id of 0 means the item has no title, so the text view is hidden; it is still
        // given the inactive color.
        if (item.getTitleRes() == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(item.getTitleRes());
        }
        titleView.setTextColor(inactiveColor);
    }

    void deselect(boolean animate) {
        titleView.setTextColor(inactiveColor);
        DrawableCompat.setTint(icon, inactiveColor);
        if (animate) {
            // The animated path slides to the same offset over 200 ms instead of jumping there.
            ViewAnimations.animateTranslationY(view, unselectedTranslation);
        } else {
            view.setTranslationY(unselectedTranslation);
        }
    }

    void select(boolean animate) {
        titleView.setTextColor(activeColor);
        DrawableCompat.setTint(icon, activeColor);
        if (animate) {
            ViewAnimations.animateTranslationY(view, selectedTranslation);
        } else {
            view.setTranslationY(selectedTranslation);
        }
    }
}
