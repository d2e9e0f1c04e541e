/*
 * Checks that RandomArticleActivity's load, which starts as the screen opens, ends with the shared
 * loading dialog closed and the text view still empty.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dradadex.xk.utils.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RandomArticleActivityTest {

    // The article's address is hidden (""): the load fails on opening, the loading dialog closes, no text shows.
    @Test
    public void loadFailsOnTheHiddenAddress() {
        RandomArticleActivity activity = Robolectric.buildActivity(RandomArticleActivity.class).setup().get();
        // Drains the main looper so the outcome of the load started during setup is handled before
        // the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(UiHelper.loadingDialog.isShowing());
        assertEquals("", activity.binding.text.getText().toString());
    }
}
