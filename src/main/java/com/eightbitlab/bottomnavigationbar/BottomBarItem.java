/*
 * A tab for BottomNavigationBar, built from an icon and a title resource passed on to TabItem.
 */
package com.eightbitlab.bottomnavigationbar;

public class BottomBarItem extends TabItem {

    public BottomBarItem(int iconRes, int titleRes) {
        super(iconRes, titleRes);
    }
}
