/*
 * Checks that starting the application under Robolectric stores the running instance in
 * MyApplication.appContext. It also checks that the platform's serif typeface is replaced by the
 * bundled font asset, read back as the family name in the typeface shadow's font description.
 */
package com.zalrelin.play11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsWithContextAndTheAssetFontAsSerif() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.appContext);
        assertEquals("fonts/proxima_nova_regular.otf",
                shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
    }
}
