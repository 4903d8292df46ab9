package com.eightbitlab.bottomnavigationbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class TabItem {

    private final int iconRes;
    private final int titleRes;
    private final Drawable iconDrawable;

    /**
     * @param iconRes Id of the drawable resource for the icon
     */
    public TabItem(int iconRes) {
        // A title id of 0 means the tab has no title; the item view then hides it.
        this(iconRes, 0);
    }

    /**
     * @param iconRes  id of the drawable resource for the icon
     * @param titleRes id of the strings resource for the title
     */
    public TabItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        iconDrawable = null;
        // An icon id of 0 is rejected, so every tab has an icon.
        if (iconRes == 0) {
            throw new RuntimeException("Icon must be provided");
        }
    }

    Drawable resolveIcon(Context context) {
        Drawable icon = iconDrawable == null ? ContextCompat.getDrawable(context, iconRes) : iconDrawable;
        return DrawableCompat.wrap(icon).mutate();
    }

    public int getTitleRes() {
        return titleRes;
    }
}
