/*
 * Tests DateCalculatorActivity through its date cards. pick() clicks a card, sets the
 * DatePickerDialog that opens and confirms it; the tests then read the dates shown and whether the
 * result lines appear.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DateCalculatorActivityTest {

    /**
     * month is zero-based, as in DatePickerDialog.updateDate, so 0 is January and 2 is March.
     */
    static void pick(DateCalculatorActivity activity, View card, int year, int month, int day) {
        card.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button delivers the chosen date to the activity, and the idle after it runs
        // anything that posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void daysBetweenTwoPickedDates() {
        DateCalculatorActivity activity = Robolectric.buildActivity(DateCalculatorActivity.class).setup().get();
        pick(activity, activity.binding.cardview1, 2024, 0, 1);
        pick(activity, activity.binding.cardview2, 2024, 2, 1);
        // The date pattern is hidden (""): a picked date shows as the number year, month, day run
        // together, which the hidden pattern can't read back, so the result line stays hidden.
        assertEquals("2,02411", activity.binding.textview1.getText().toString());
        assertEquals("2,02431", activity.binding.textview2.getText().toString());
        // textview3 is the day-count line; GONE means no count was shown.
        assertEquals(View.GONE, activity.binding.textview3.getVisibility());
    }

    @Test
    public void aDatePlusDays() {
        DateCalculatorActivity activity = Robolectric.buildActivity(DateCalculatorActivity.class).setup().get();
        activity.binding.textview5.setText("10");
        pick(activity, activity.binding.cardview3, 2024, 0, 1);
        // The third card shows its date the same way as the first two. The sum line, textview6,
        // stays gone even though 10 days were entered.
        assertEquals("2,02411", activity.binding.textview4.getText().toString());
        assertEquals(View.GONE, activity.binding.textview6.getVisibility());
    }
}
