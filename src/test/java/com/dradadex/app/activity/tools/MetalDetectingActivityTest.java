/*
 * Sends one magnetometer event to the metal detector screen after create and start. It then checks
 * the total strength, the x reading and the progress bar. The event helper comes from
 * LevelActivityTest.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetalDetectingActivityTest {

    // As in LevelActivityTest, the event goes to the screen as its listener (its sensor service name is hidden).
    @Test
    public void showsFieldStrengthFromMagnetometer() {
        MetalDetectingActivity activity = Robolectric.buildActivity(MetalDetectingActivity.class).create().start().get();
        activity.onSensorChanged(LevelActivityTest.event(Sensor.TYPE_MAGNETIC_FIELD, 30, 40, 0));
        // 50.0 is the length of (30, 40, 0): √(900 + 1600 + 0) = 50.
        assertEquals("50.0", activity.binding.qd.getText().toString());
        // 30.0 is the event's x value.
        assertEquals("30.0", activity.binding.xz.getText().toString());
        assertEquals(62, activity.binding.totalMetalProgress.getProgress());
    }
}
