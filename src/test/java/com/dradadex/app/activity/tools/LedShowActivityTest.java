/*
 * Starts the LED show screen with only the text extra. It checks that the board shows the text and
 * scrolls it by itself as the main looper's clock moves on.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LedShowActivityTest {

    // The extras' keys are hidden (""), so the text is read under "" and the numbers keep their defaults.
    @Test
    public void runsTheIntentsText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LedShowActivity.class).putExtra("", "HELLO");
        LedShowActivity activity = Robolectric.buildActivity(LedShowActivity.class, intent).setup().get();
        assertEquals("HELLO", activity.binding.mv.getText().toString());
        int start = activity.binding.mv.getScrollX();
        // Advancing the main looper by 500 ms lets the board run its frames. Only the fact that
        // scrollX moved is checked, not the distance, since the speed keeps its default.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotEquals(start, activity.binding.mv.getScrollX());
    }
}
