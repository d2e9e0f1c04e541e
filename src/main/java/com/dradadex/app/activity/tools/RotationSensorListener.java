package com.dradadex.app.activity.tools;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns each rotation-vector sensor event into azimuth, pitch and roll in degrees, remapping the
 * axes first as for a device held upright.
 */
public final class RotationSensorListener implements SensorEventListener {
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sixteen elements gives the 4x4 matrix form, which both getRotationMatrixFromVector and
        // remapCoordinateSystem accept.
        float[] rotationMatrix = new float[16];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

        float[] adjustedMatrix = new float[16];
        // Swapping the Y axis for Z makes the angles refer to an upright device rather than one
        // lying flat.
        SensorManager.remapCoordinateSystem(rotationMatrix,
                SensorManager.AXIS_X, SensorManager.AXIS_Z, adjustedMatrix);

        float[] orientation = new float[3];
        // The three angles come out in radians, in the order azimuth, pitch, roll.
        SensorManager.getOrientation(adjustedMatrix, orientation);

        // 角度转换
        for (int i = 0; i < orientation.length; i++) {
            orientation[i] = (float) Math.toDegrees(orientation[i]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
