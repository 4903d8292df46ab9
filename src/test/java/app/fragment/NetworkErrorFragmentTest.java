/*
 * Checks the try again button of NetworkErrorFragment in a TestActivity: online it starts
 * TestActivity anew and finishes the current one, offline it does neither. showFragment builds a
 * resumed activity and commits the fragment at once, so its views can be clicked immediately.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalrelin.play11.R;
import com.zalrelin.play11.activity.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorFragmentTest {

    private TestActivity showFragment() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        NetworkErrorFragment fragment = new NetworkErrorFragment();
        // Handing over the activity here is what the rotated case below leaves out.
        fragment.setActivity(activity);
        // commitNow attaches the fragment synchronously, so findViewById finds its button right
        // after.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void tryAgainRestartsTheScreenOnlyWhenOnline() {
        TestActivity activity = showFragment();
        // Robolectric reports a connected network unless told otherwise, so this click counts as
        // online.
        activity.findViewById(R.id.network_btn_tryagain).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ActivityController<TestActivity> rotated = Robolectric.buildActivity(TestActivity.class).setup();
        rotated.get().getFragmentManager().beginTransaction().add(android.R.id.content, new NetworkErrorFragment()).commitNow();
        rotated.recreate(); // the system makes the fragment anew: no setActivity
        rotated.get().findViewById(R.id.network_btn_tryagain).performClick();
        // Recreation still leads to a restart, so the button must not depend on setActivity having
        // run.
        assertEquals(TestActivity.class.getName(), shadowOf(rotated.get()).getNextStartedActivity().getComponent().getClassName());

        TestActivity offline = showFragment();
        ConnectivityManager connectivity = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this case goes offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        offline.findViewById(R.id.network_btn_tryagain).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertFalse(offline.isFinishing());
    }
}
