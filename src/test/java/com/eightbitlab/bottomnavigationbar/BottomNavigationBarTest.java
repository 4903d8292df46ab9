/*
 * Checks BottomNavigationBar in Robolectric. Tabs added with addTab become child views, and a
 * click reports its position to the select listener only when it picks a new tab. The selected tab
 * is read from its title colour. That selection then passes through saveHierarchyState, a real
 * Parcel and restoreHierarchyState into a freshly built bar.
 */
package com.eightbitlab.bottomnavigationbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationBarTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own set-up Activity
     * for the bars' context and colours.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tapCallsListenerWithItsPositionAndSelectionSurvivesSaveAndRestore() {
        BottomNavigationBar bar = newBar();
        List<Integer> selected = new ArrayList<>();
        bar.setOnSelectListener(selected::add);
        assertEquals(3, bar.getChildCount());
        assertEquals("OK", title(bar, 0).getText().toString());

        bar.getChildAt(2).performClick();
        bar.getChildAt(2).performClick(); // the selected tab again: no call
        bar.selectTab(1, false);          // selected by code: no call
        // Only the first click on tab 2 reaches the listener, so the list holds exactly one entry.
        assertEquals(Arrays.asList(2), selected);
        assertSelected(bar, 1);

        SparseArray<Parcelable> states = new SparseArray<>();
        bar.saveHierarchyState(states);
        // Writing the saved state into a Parcel and reading it back through CREATOR makes the
        // restore use a deserialised copy. The test fails if any field is left out of the
        // parcelled form.
        Parcel parcel = Parcel.obtain();
        states.get(bar.getId()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        states.put(bar.getId(), BottomNavigationSavedState.CREATOR.createFromParcel(parcel));

        BottomNavigationBar restored = newBar();
        restored.restoreHierarchyState(states);
        assertSelected(restored, 1);
    }

    private BottomNavigationBar newBar() {
        BottomNavigationBar bar = new BottomNavigationBar(activity);
        // View state is saved and restored under the view's id, and a view without an id is
        // skipped, so both bars share id 7 for the restore to find its entry.
        bar.setId(7);
        return bar.addTab(new BottomBarItem(android.R.drawable.ic_menu_add, android.R.string.ok))
                .addTab(new BottomBarItem(android.R.drawable.ic_menu_edit, android.R.string.cancel))
                .addTab(new BottomBarItem(android.R.drawable.ic_menu_delete, android.R.string.copy));
    }

    private static TextView title(BottomNavigationBar bar, int position) {
        return bar.getChildAt(position).findViewById(R.id.title);
    }

    private void assertSelected(BottomNavigationBar bar, int position) {
        int active = ContextCompat.getColor(activity, R.color.bottom_bar_active);
        int inactive = ContextCompat.getColor(activity, R.color.bottom_bar_inactive);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Exactly one title may carry the active colour and every other one the inactive
            // colour, so a highlight left on the old tab also fails.
            assertEquals(i == position ? active : inactive, title(bar, i).getCurrentTextColor());
        }
    }
}
