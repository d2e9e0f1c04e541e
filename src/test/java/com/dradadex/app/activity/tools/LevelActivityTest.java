/*
 * Feeds built SensorEvents straight into the level screen's onSensorChanged and checks the two
 * tilt readouts. The activity is only created and started, never resumed. A magnetic reading is
 * delivered before the accelerometer ones. The event helper is static so that
 * MetalDetectingActivityTest can use it too.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    static SensorEvent event(int type, float... values) {
        // SensorEventBuilder builds an event that Robolectric would never deliver by itself, on a
        // new ShadowSensor of the given type.
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).build();
    }

    // The screen asks for the sensor service under a hidden name and gets none, so it can't register
    // at resume: the events go to it, as its listener, after create.
    @Test
    public void showsTiltAnglesFromSensorEvents() {
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).create().start().get();
        activity.onSensorChanged(event(Sensor.TYPE_MAGNETIC_FIELD, 0, 20, -40));
        // A tilt along x alone moves only the horizontal readout, and the vertical readout stays
        // at 0.
        activity.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 3, 0, 9.5f));
        assertEquals("17", activity.binding.tvvHorz.getText().toString());
        assertEquals("0", activity.binding.tvvVertical.getText().toString());

        // Moving the same 3 onto y swaps the readouts, and the vertical one comes out negative.
        activity.onSensorChanged(event(Sensor.TYPE_ACCELEROMETER, 0, 3, 9.5f));
        assertEquals("0", activity.binding.tvvHorz.getText().toString());
        assertEquals("-17", activity.binding.tvvVertical.getText().toString());
    }
}
