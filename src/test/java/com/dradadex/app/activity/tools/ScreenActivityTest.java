/*
 * Tests ScreenActivity's tap cycle on linear1. Each click replaces its background with the next
 * plain colour. The click after white finishes the activity.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    // Each tap shows the next test colour: green (0xFF00FF01), blue (0xFF0000FE), white; the fourth closes the screen.
    @Test
    public void tapsCycleTheColoursThenClose() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        activity.binding.linear1.performClick();
        // The cast to ColorDrawable holds because each tap sets a plain colour background.
        // getColor gives ARGB with alpha 0xFF.
        assertEquals(0xFF00FF01, ((ColorDrawable) activity.binding.linear1.getBackground()).getColor());
        activity.binding.linear1.performClick();
        assertEquals(0xFF0000FE, ((ColorDrawable) activity.binding.linear1.getBackground()).getColor());
        activity.binding.linear1.performClick();
        assertEquals(Color.WHITE, ((ColorDrawable) activity.binding.linear1.getBackground()).getColor());
        // Three taps leave the screen open. Only the fourth finishes it.
        assertFalse(activity.isFinishing());
        activity.binding.linear1.performClick();
        assertTrue(activity.isFinishing());
    }
}
