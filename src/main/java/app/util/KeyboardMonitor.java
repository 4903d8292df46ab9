/*
 * Watches the activity's root view on every global layout and compares the visible window frame
 * with the root's height to decide whether the soft keyboard is showing. The listener is called
 * only when that state flips, and the state starts as closed.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells a listener when the soft keyboard opens or closes over an activity. */
public class KeyboardMonitor {

    /** The keyboard counts as open when it covers more than this share of the screen. */
    private static final float KEYBOARD_SHARE = 0.15f;

    public static void observe(Activity activity, final KeyboardListener listener) {
        final View root = activity.findViewById(android.R.id.content).getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getHeight();
                // The covered height is the root height minus the bottom of the visible frame. On
                // a 2000-pixel root the limit is 300, so a visible bottom of 1200 (800 covered)
                // counts as open.
                boolean nowOpen = screenHeight - visible.bottom > screenHeight * KEYBOARD_SHARE;
                if (nowOpen != open) {
                    open = nowOpen;
                    listener.onKeyboardVisibilityChanged(nowOpen);
                }
            }
        });
    }

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean isOpen);
    }
}
