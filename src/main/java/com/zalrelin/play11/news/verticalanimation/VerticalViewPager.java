/*
 * Turns ViewPager's horizontal paging into vertical paging. The page transformer cancels the
 * built-in horizontal slide and moves pages along Y instead. Touch events have X and Y swapped,
 * scaled to the view's size, before ViewPager sees them, so a vertical drag reads as a horizontal
 * swipe.
 */
package com.zalrelin.play11.news.verticalanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager
{
    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The true flag asks ViewPager to draw pages in reverse order, so the current page is
        // drawn above the next, shrinking page beneath it.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]

                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);

                //set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);

                // Scale the page down (between 0.8 and 1)
                float visibleFraction = 1-Math.abs(position);
                // Example: position 0.5 gives visibleFraction 0.5 and scale 0.9, and position 1
                // gives 0.8. This page gets no Y offset, so it appears to stay in place behind the
                // outgoing one.
                float scaleFactor = 0.8f + (visibleFraction * (1f - 0.8f));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }

    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapEventAxes(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Example: with width 1000 and height 2000, a touch at (0, 400) becomes (200, 0). Each
        // coordinate keeps its fraction of the span it moves across.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // setLocation changes the event object itself, which is why onInterceptTouchEvent must
        // swap it a second time.
        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean swap = super.onInterceptTouchEvent(swapEventAxes(ev));
        // Swap back so the original event reaches the children unchanged
        swapEventAxes(ev);
        return swap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is not swapped back here because it is passed only to ViewPager's own touch
        // handling.
        return super.onTouchEvent(swapEventAxes(ev));
    }
}
