/*
 * Tests the LED board editor and how it hands off to the show screen. The text colour comes from a
 * ColorPickerDialog fragment: the test sets the picker view's colour and presses the positive
 * button as a user would, then reads the board's text colour. The two seek bars change the board's
 * size and speed as they move. The show button passes the settings on in an intent, or only shows
 * a toast when the text is empty.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LedActivityTest {

    // The text colour is picked in the colour picker, the speed on its bar; the board shows them, and
    // the show button starts LedShowActivity. The extras' keys are hidden (""), so the last one put,
    // the size bar's progress, is what the intent holds.
    @Test
    public void showsTheTextInItsColoursThenStartsTheShow() {
        LedActivity activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        activity.binding.textInputEditText.setText("HELLO");
        activity.binding.selectColor1.performClick();
        ShadowLooper.idleMainLooper();
        // The idle before this line lets the fragment transaction commit, so the dialog fragment
        // can be found by the tag it was shown under.
        ColorPickerDialog picker = (ColorPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) picker.getDialog();
        ((ColorPickerView) dialog.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_picker_view)).setColor(Color.RED, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, activity.binding.mv.getCurrentTextColor());
        activity.binding.seekbar1.setProgress(200);
        // getTextSize returns pixels, so this value of 100 holds at Robolectric's default density;
        // the 0.5 delta allows for rounding.
        assertEquals(100f, activity.binding.mv.getTextSize(), 0.5f);

        activity.binding.button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LedShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(200, next.getIntExtra("", -1));
    }

    // The speed bar sets how far the board moves the text each frame: speed / 4 dp.
    @Test
    public void theSpeedBarSetsTheBoardsSpeed() {
        LedActivity activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        activity.binding.textInputEditText.setText("A TEXT LONGER THAN A STEP OF THE BOARD");
        ShadowLooper.idleMainLooper();
        // A progress of 40 gives 40 / 4 = 10 dp per frame.
        activity.binding.seekbar2.setProgress(40);
        // Scrolling back to 0 first means the scroll read after one idle is exactly one frame's
        // step.
        activity.binding.mv.scrollTo(0, 0);
        ShadowLooper.idleMainLooper();
        // The 10 dp step is turned into pixels with the display density and cast to int, because
        // getScrollX is an int.
        assertEquals((int) (10 * activity.getResources().getDisplayMetrics().density), activity.binding.mv.getScrollX());
    }

    // With no text the show button only gives its toast.
    @Test
    public void emptyTextStartsNothing() {
        LedActivity activity = Robolectric.buildActivity(LedActivity.class).setup().get();
        activity.binding.button.performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);
        // A null result shows that no intent was started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
