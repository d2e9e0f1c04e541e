/*
 * Tests SpecialActivity by reaching its views through findViewById with R.id values. button2
 * builds the styled result from the input into textview, and button1 clears the input. An empty
 * input must toast and leave the earlier result in place.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.widget.TextView;

import com.dradadex.jzrjk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    // The screen keeps its binding private: its views are found by id.

    // The styles' names and marks are hidden (""): every style matches the empty choice and adds "",
    // so the result is the typed text itself.
    @Test
    public void styledTextIsTheTypedText() {
        SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.text_input_edit_text)).setText("abc");
        // button2 builds the result from the current input and writes it into textview.
        activity.findViewById(R.id.button2).performClick();
        assertEquals("abc", ((TextView) activity.findViewById(R.id.textview)).getText().toString());
    }

    @Test
    public void emptyTextOnlyWarns() {
        SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.textview)).setText("before");
        // "before" was set first, so an unchanged textview proves empty input writes nothing.
        activity.findViewById(R.id.button2).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("before", ((TextView) activity.findViewById(R.id.textview)).getText().toString());
    }

    @Test
    public void clearEmptiesTheInput() {
        SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.text_input_edit_text)).setText("abc");
        // button1 clears only the input field; textview is not checked here.
        activity.findViewById(R.id.button1).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.text_input_edit_text)).getText().toString());
    }

    // The clipboard's service name is hidden (""): getSystemService gives null and copying crashes.
    @Test
    public void copyCrashesOnTheHiddenServiceName() {
        SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.textview)).setText("abc");
        assertThrows(NullPointerException.class, () -> activity.findViewById(R.id.copy).performClick());
    }
}
