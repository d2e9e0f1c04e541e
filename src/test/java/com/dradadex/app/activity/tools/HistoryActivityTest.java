/*
 * Exercises the daily history screen. Opening the screen loads the current day, and the floating
 * button opens a MaterialDatePicker whose confirm button loads the picked day. Each step drains
 * the main looper, so the picker fragment is attached and the load's outcome has landed before
 * anything is asserted. Both paths end with the loading dialog closed and nothing listed.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dradadex.xk.utils.UiHelper;
import com.google.android.material.datepicker.MaterialDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    // The list's address is hidden (""): the day's load fails on opening, the loading dialog closes, no list shows.
    @Test
    public void todaysLoadFailsOnTheHiddenAddress() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(UiHelper.loadingDialog.isShowing());
        assertNull(activity.binding.rv.getAdapter());
    }

    // The button opens the date picker; a picked day loads again, and fails the same way. The date
    // pattern is hidden, so the subtitle is empty.
    @Test
    public void aPickedDayLoadsAgain() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.binding.fab.performClick();
        ShadowLooper.idleMainLooper();
        // findFragmentByTag returns null until the picker's show has run, which is why the looper
        // is idled first.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag("");
        // The confirm button is clicked through the picker's own dialog, so the screen's
        // positive-button listener runs just as it would on a user's tap.
        picker.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", activity.binding.ctl.getSubtitle().toString());
        assertFalse(UiHelper.loadingDialog.isShowing());
        // getListMap is a static accessor on the screen, and an empty map shows that the picked
        // day's load added nothing.
        assertEquals(0, HistoryActivity.getListMap(activity).size());
    }
}
