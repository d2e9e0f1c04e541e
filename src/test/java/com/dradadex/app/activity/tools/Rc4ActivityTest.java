/*
 * Tests Rc4Activity in both directions. button2 encrypts the first input with the key in the
 * second and shows lowercase hex. button1 decrypts hex back to text. Both write to textview.
 * Encrypting and then decrypting with the same key must give back the plain text. An empty key is
 * refused with a toast, and input that is not hex clears the result.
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
public class Rc4ActivityTest {

    @Test
    public void encryptsToHexAndDecryptsBack() {
        Rc4Activity activity = Robolectric.buildActivity(Rc4Activity.class).setup().get();
        activity.binding.textInputEditText.setText("Plaintext");
        activity.binding.textInputEditText2.setText("Key");
        activity.binding.button2.performClick();
        // the published RC4 test vector for key "Key"
        assertEquals("bbf316e8d940af0ad3", activity.binding.textview.getText().toString());

        // Only the first field changes. The key field still holds "Key", which decryption needs.
        activity.binding.textInputEditText.setText("bbf316e8d940af0ad3");
        activity.binding.button1.performClick();
        assertEquals("Plaintext", activity.binding.textview.getText().toString());
    }

    @Test
    public void refusesAnEmptyKey() {
        Rc4Activity activity = Robolectric.buildActivity(Rc4Activity.class).setup().get();
        activity.binding.textInputEditText.setText("Plaintext");
        activity.binding.button2.performClick();
        // Drains the main looper so the refusal toast is posted before it is read.
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("", activity.binding.textview.getText().toString());
    }

    @Test
    public void decryptingTextThatIsNotHexLeavesAnEmptyResult() {
        Rc4Activity activity = Robolectric.buildActivity(Rc4Activity.class).setup().get();
        activity.binding.textInputEditText.setText("not hex");
        activity.binding.textInputEditText2.setText("Key");
        // "before" is set first, so an empty result proves the failed decrypt cleared the view
        // rather than leaving it alone.
        activity.binding.textview.setText("before");
        activity.binding.button1.performClick();
        assertEquals("", activity.binding.textview.getText().toString());
    }
}
