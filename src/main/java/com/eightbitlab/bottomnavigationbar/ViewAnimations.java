/*
 * Starts a 200 millisecond vertical slide of a view to a given translation.
 */
package com.eightbitlab.bottomnavigationbar;

import android.view.View;

class ViewAnimations {

    static void animateTranslationY(View view, int translation) {
        view.animate().translationY(translation).setDuration(200L);
    }

}
