package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {

    // The timer ticks at once on its own thread: the ticker and the line under it show the time.
    @Test
    public void showsTheTime() throws Exception {
        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
        for (int i = 0; i < 40 && activity.binding.textView.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(activity.binding.tickerView.getText().isEmpty());
        assertFalse(activity.binding.textView.getText().toString().isEmpty());
    }

    // Two taps animate the colours to black and back under a hidden (empty) property name, which sets
    // nothing: no crash, the background stays the layout's white.
    @Test
    public void tapAnimatesNothingUnderTheHiddenProperty() {
        ClockActivity activity = Robolectric.buildActivity(ClockActivity.class).setup().get();
        activity.binding.root.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.binding.root.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Color.WHITE, ((ColorDrawable) activity.binding.root.getBackground()).getColor());
    }

    // Left, the screen stops its timer: the time shows no more.
    @Test
    public void leavingStopsTheClock() throws Exception {
        org.robolectric.android.controller.ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class).setup();
        controller.destroy();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        controller.get().binding.textView.setText("");
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals("", controller.get().binding.textView.getText().toString());
    }
}
