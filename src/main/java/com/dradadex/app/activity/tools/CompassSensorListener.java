/*
 * Feeds sensor readings into CompassActivity. For each event, the first value, in degrees, turns
 * the compass view and picks one of eight labels from the activity's directions array. The label
 * and the whole degrees are then written to the direction text, and the reading is stored as the
 * current degree. decodeString turns hex text into the strings placed around the degree number.
 */
package com.dradadex.app.activity.tools;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class CompassSensorListener implements SensorEventListener {

    public final CompassActivity activity;

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decodeString(String string) {
        try {
            int len = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] bytes = new byte[len];
            for (int k = 0; k < len; k++) {
                bytes[k] = (byte) (("0123456789abcdef".indexOf(chars[k * 2]) << 4) | ("0123456789abcdef".indexOf(chars[k * 2 + 1])));
            }
            byte key = (byte) 28;
            byte prev = (bytes[0] ^= key);
            key = (byte) 85;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public CompassSensorListener(CompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float X_lateral = event.values[0];
        CompassActivity x = activity;
        x.binding.compass.setDirectionAngle(X_lateral);
        // Round to the nearest of eight 45-degree sectors
        int faxiang = (int) (22.5F + X_lateral) % 360 / 45;
        // The cast truncates 22.5 plus the angle before the modulo: 350 gives 372, 372 % 360 = 12
        // and 12 / 45 = 0, so readings near 360 wrap to sector 0, while 100 gives 122 / 45 = 2.
        // getDirections must hold at least eight entries.
        CompassActivity.setDirection(x, CompassActivity.getDirections(x)[faxiang]);
        // The cast binds before the modulo, so 359.8 is shown as 359.
        x.binding.direction.setText(CompassActivity.getDirection(x) + decodeString("3c5858") + (int) X_lateral % 360 + decodeString("de27"));
        CompassActivity.setCurrentDegree(x, X_lateral);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
