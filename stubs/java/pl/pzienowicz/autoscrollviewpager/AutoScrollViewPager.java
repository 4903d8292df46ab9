/*
 * Stand-in for the AutoScrollViewPager library (no registry serves it for androidx): a ViewPager that, once
 * started, moves one page in its direction every interval, going round from the last page to the first when
 * it cycles.
 */
package pl.pzienowicz.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {

    public enum Direction { LEFT, RIGHT }

    /** What a swipe past the first or last page does: NONE, the pager's own behaviour, is the one mode used. */
    public enum SlideBorderMode { NONE }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private Direction direction = Direction.RIGHT;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private boolean autoScroll;

    private final Runnable scrollOnce = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll) {
                return;
            }
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setSlideBorderMode(SlideBorderMode slideBorderMode) {
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollOnce);
        handler.postDelayed(scrollOnce, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + (direction == Direction.LEFT ? -1 : 1);
        if (next < 0 || next >= count) {
            if (cycle) {
                setCurrentItem(next < 0 ? count - 1 : 0, borderAnimation);
            }
        } else {
            setCurrentItem(next, true);
        }
    }
}
