/*
 * Only the two-argument constructor exists, the one layout inflation calls, so it is meant to be
 * built from XML rather than in code.
 */
package com.zalrelin.play11.utility;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The app's tab strip, declared in layouts under this name. */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
