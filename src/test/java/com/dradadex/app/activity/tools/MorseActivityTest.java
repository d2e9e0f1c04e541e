/*
 * Checks the Morse screen in both directions: one button encodes the input text and the other
 * decodes Morse back, and both write into the same text view. The tests cover a round trip with
 * letters and a word gap, empty input refused with a toast, and characters that have no code
 * passing through.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MorseActivityTest {

    @Test
    public void encodesAndDecodesMorse() {
        MorseActivity activity = Robolectric.buildActivity(MorseActivity.class).setup().get();
        activity.binding.textInputEditText.setText("sos hi");
        activity.binding.button2.performClick();
        // Letters are separated by one space and words by " / ". Lowercase input encodes, but
        // decoding gives capitals, so the round trip does not keep case.
        assertEquals("... --- ... / .... ..", activity.binding.textview.getText().toString());

        activity.binding.textInputEditText.setText("... --- ... / .... ..");
        activity.binding.button1.performClick();
        assertEquals("SOS HI", activity.binding.textview.getText().toString());
    }

    @Test
    public void refusesEmptyInput() {
        MorseActivity activity = Robolectric.buildActivity(MorseActivity.class).setup().get();
        // A marker text is set first to show that refused input leaves the previous result in
        // place.
        activity.binding.textview.setText("before");
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("before", activity.binding.textview.getText().toString());
    }

    @Test
    public void keepsWhatHasNoMorseCode() {
        MorseActivity activity = Robolectric.buildActivity(MorseActivity.class).setup().get();
        activity.binding.textInputEditText.setText("a#b");
        activity.binding.button2.performClick();
        // '#' has no code, so it is kept as it is, still set off by spaces like a letter.
        assertEquals(".- # -...", activity.binding.textview.getText().toString());

        activity.binding.textInputEditText.setText(".- ......... -...");
        activity.binding.button1.performClick();
        // The nine-dot group has no letter, so it comes back unchanged, and the spaces around it
        // are dropped, joining it to its neighbours.
        assertEquals("A.........B", activity.binding.textview.getText().toString());
    }
}
