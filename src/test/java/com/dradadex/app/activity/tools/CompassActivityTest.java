/*
 * Adds an orientation sensor to the shadow SensorManager before building the activity, so the
 * sensor is present when the activity starts listening. It then sends azimuth values and checks
 * the dial angle and the direction label.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    // The orientation sensor's azimuth turns the dial and names the nearest of the eight directions.
    @Test
    public void showsTheHeadingFromTheSensor() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(manager).addSensor(sensor);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {100, 0, 0}).build());
        assertEquals(100f, activity.binding.compass.getDirectionAngle(), 0f);
        // 100° falls in the east sector, and the label shows the whole degree after the direction.
        assertEquals("东 - 100°", activity.binding.direction.getText().toString());

        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {350.7f, 0, 0}).build());
        // 350.7 is shown as 350, so the degree is truncated rather than rounded (rounding would
        // give 351). At 350 the nearest of the eight directions is north.
        assertEquals("北 - 350°", activity.binding.direction.getText().toString());
    }
}
