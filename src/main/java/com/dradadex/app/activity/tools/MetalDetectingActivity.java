/*
 * Turns the magnetometer into a metal-detector gauge. Listening is registered in onResume and
 * removed in onPause. Each reading's X, Y and Z components and their combined magnitude are shown.
 * The magnitude is compared with a fixed 80 threshold: below it, a progress bar shows the share of
 * the threshold; at or above it, the bar fills, the label and colour change and the phone
 * vibrates.
 */
package com.dradadex.app.activity.tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityMetalDetectingBinding;

import java.math.BigDecimal;

public class MetalDetectingActivity extends BaseActivity<ActivityMetalDetectingBinding> implements SensorEventListener {
    /**
     * Assigned in onResume. onPause relies on the lifecycle having called onResume first;
     * otherwise the field is null.
     */
    private SensorManager sensorManager;

    /**
     * Reset to 80.00 on every sensor event, so it acts as a constant.
     */
    private double alarmLim;

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String encoded, int seed) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Key and first-byte constant are specific to this class's encoded strings.
            byte key = (byte) (seed ^ 0x3e);
            byte prev = (byte) (bytes[0] ^ 0x5a);
            bytes[0] = prev;
            for (int index = 1; index < length; index++) {
                prev = (byte) (prev ^ bytes[index] ^ key);
                bytes[index] = prev;
            }
            // On any exception the trace is printed and an empty string is returned.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(binding.toolbar);
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.navigationBarColor(R.color.md_theme_background);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2F);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2F);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 76));
        binding.ctl.setSubtitle(stringDecrypt("", 76));
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

    }

    @Override
    public void onPause() {
        // Unregisters before the superclass pause, so no sensor callbacks reach a paused activity.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager = (SensorManager) getSystemService(stringDecrypt("", 76));
        // Registers for the default magnetic-field sensor at the normal delay. Android reports
        // these readings in microtesla.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);

    }


    @SuppressLint("")
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // Events from any other sensor type are ignored.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float xAccuracy = sensorEvent.values[0];
            float yAccuracy = sensorEvent.values[1];
            float zAccuracy = sensorEvent.values[2];
            // Euclidean magnitude of the field vector. For example, readings 30, 40 and 0 give
            // sqrt(900 + 1600 + 0) = 50.0.
            double magneticField = Math.sqrt(xAccuracy * xAccuracy + yAccuracy * yAccuracy + zAccuracy * zAccuracy);
            // Rounds half-up to two decimals using the exact binary value of the double. The
            // rounded value is both displayed and compared with the threshold.
            double magneticFieldScale = new BigDecimal(magneticField).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            binding.xz.setText(xAccuracy + stringDecrypt("", 76));
            binding.yz.setText(yAccuracy + stringDecrypt("", 76));
            binding.zz.setText(zAccuracy + stringDecrypt("", 76));
            binding.qd.setText(magneticFieldScale + stringDecrypt("", 76));
            alarmLim = 80.00;
            // Strictly below 80 counts as normal. A reading of exactly 80.00 takes the alarm
            // branch.
            if (magneticFieldScale < alarmLim) {
                binding.metalDetect.setTextColor(ContextCompat.getColor(context, R.color.md_theme_onBackground));
                binding.metalDetect.setText(stringDecrypt("", 76));
                // Percentage of the threshold, truncated by the int cast. For example, 50.0 / 80 *
                // 100 = 62.5 gives 62.
                int total_magnetic = (int) ((magneticFieldScale / alarmLim) * 100);
                binding.totalMetalProgress.setReachBarColor(ContextCompat.getColor(context, R.color.md_theme_primary));
                binding.totalMetalProgress.setProgress(total_magnetic);
            } else {
                binding.metalDetect.setTextColor(Color.parseColor(stringDecrypt("", 76)));
                binding.metalDetect.setText(stringDecrypt("", 76));
                binding.totalMetalProgress.setReachBarColor(Color.parseColor(stringDecrypt("", 76)));
                binding.totalMetalProgress.setProgress(100);
                Vibrator vibrator = (Vibrator) getSystemService(stringDecrypt("", 76));
                getSystemService(stringDecrypt("", 76));
                vibrator.vibrate(100L);
            }

        }
    }

    /**
     * Accuracy changes are not acted on; only onSensorChanged updates the screen.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public static void onNavigateBackClick(MetalDetectingActivity activity, View view) {
        activity.onBackPressed();
    }
}
