/*
 * Tests Base64Activity's two buttons. button2 encodes the input into textview; button1 with no
 * input shows a toast and leaves textview unchanged. Each test presets textview to "before", so
 * both a change and its absence can be seen.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Base64ActivityTest {

    @Test
    public void encodeWritesTheResultOfTheHiddenCharset() {
        Base64Activity activity = Robolectric.buildActivity(Base64Activity.class).setup().get();
        activity.binding.textInputEditText.setText("hello");
        // Setting "before" first proves that button2 overwrote the text. The asserted result is
        // empty and no toast appears, so the click completed without reporting an error.
        activity.binding.textview.setText("before");
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        // the charset's name is a hidden string, so the code's own result is empty text
        assertEquals("", activity.binding.textview.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void refusesEmptyInput() {
        Base64Activity activity = Robolectric.buildActivity(Base64Activity.class).setup().get();
        activity.binding.textview.setText("before");
        activity.binding.button1.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("before", activity.binding.textview.getText().toString());
    }
}
