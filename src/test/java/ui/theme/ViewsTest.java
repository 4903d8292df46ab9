/*
 * Robolectric tests for three themed UI pieces, each run against an Activity built fresh for that
 * test. After setting content, each test idles the main looper so layout and posted work run
 * before it asserts. The pager test lays out a three-page VerticalViewPager and feeds it synthetic
 * drags from swipe. The header test inflates payment_header, binds profile and amount data, and
 * waits for the completion callback. The tinter test checks the tint and drawable set on a bare
 * image view.
 */
package ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.cashfree.pg.core.api.CFTheme;
import com.zalrelin.play11.R;
import com.zalrelin.play11.news.verticalanimation.VerticalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payment.AmountInfo;
import payment.ProfileInfo;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Shared by the header and tinter tests: the white navigation-bar text and the #123456 primary
     * text are the colours their assertions expect.
     */
    private static final CFTheme THEME = new CFTheme.CFThemeBuilder().setNavigationBarBackgroundColor("#2B0143")
            .setNavigationBarTextColor("#FFFFFF").setPrimaryTextColor("#123456").build();
    /**
     * JUnit creates a new instance for each test method, so every test gets its own set-up
     * Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void verticalViewPagerPagesOnAnUpwardSwipeOnly() {
        VerticalViewPager pager = new VerticalViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(activity);
                container.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        activity.setContentView(pager);
        // Runs pending main-thread work so the pager is laid out first; otherwise width and height
        // could still be zero and both swipes would start and end at one point.
        shadowOf(Looper.getMainLooper()).idle();
        int width = pager.getWidth();
        int height = pager.getHeight();

        // A leftward drag across 80% of the width, at mid height, must leave the pager on page 0.
        swipe(pager, width * 0.9f, height / 2f, width * 0.1f, height / 2f); // sideways
        assertEquals(0, pager.getCurrentItem());
        // An upward drag from 90% to 10% of the height advances exactly one page.
        swipe(pager, width / 2f, height * 0.9f, width / 2f, height * 0.1f);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void collapsingHeaderShowsThemedTextsAndALetterAvatarWhenTheLogoFails() {
        CoordinatorLayout root = (CoordinatorLayout) activity.getLayoutInflater().inflate(R.layout.payment_header, null);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        CollapsingHeader header = new CollapsingHeader(root, THEME);
        // A one-element array, because the lambda may only capture effectively final locals but
        // must still set the flag.
        boolean[] done = new boolean[1];
        header.bindContent(new ProfileInfo("Play11", ""), new AmountInfo(99.5, "USD", null), () -> done[0] = true);

        TextView title = activity.findViewById(R.id.title);
        assertEquals("Paying Play11", title.getText().toString());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals("$99.50", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
        // done[0] is set only by the callback, which may run after bindContent returns. The loop
        // therefore keeps idling the looper until the flag is set or 5000 ms of uptime pass, and
        // assertTrue reports a timeout as a failure.
        long end = SystemClock.uptimeMillis() + 5000;
        while (!done[0] && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        assertTrue(((ImageView) activity.findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void animatedIconTinterTintsWithThePrimaryTextColourAndStartsItsAnimation() {
        AppCompatImageView icon = new AppCompatImageView(activity);
        new AnimatedIconTinter(icon, THEME).startSecondaryAnimation();
        assertEquals(Color.parseColor("#123456"), icon.getSupportImageTintList().getDefaultColor());
        assertTrue(icon.getDrawable() instanceof AnimatedVectorDrawableCompat);
    }

    /**
     * Builds a drag from ACTION_DOWN at the start, five ACTION_MOVE events at evenly spaced points
     * 20 ms apart, and ACTION_UP 120 ms after the down. For fromY 900 and toY 100, the moves land
     * at y 740, 580, 420, 260 and 100.
     */
    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            float x = fromX + (toX - fromX) * step / 5;
            float y = fromY + (toY - fromY) * step / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
