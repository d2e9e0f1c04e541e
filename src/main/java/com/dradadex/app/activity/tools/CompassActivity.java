/*
 * Turns orientation sensor readings into a compass screen. CompassSensorListener is created once
 * in initActivity. It is registered when the screen resumes and removed when it pauses, so no
 * readings arrive while the screen is hidden. The public static accessors expose the direction
 * names, the current direction label and the degree to code outside the class.
 */
package com.dradadex.app.activity.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityCompassBinding;

/**
 * 指南针：方向传感器的方位角转动刻度盘，并显示八个方位之一和度数
 */
public class CompassActivity extends BaseActivity<ActivityCompassBinding> {
    private SensorManager sensorManager;
    private CompassSensorListener listener;
    /**
     * The direction names are loaded once from the string-array resource, and getDirections
     * returns this array itself, not a copy.
     */
    private String[] directions;
    private String direction;
    private float currentDegree;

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
        binding.ctl.setTitle(getString(R.string.compass));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        directions = getResources().getStringArray(R.array.compass_directions);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        listener = new CompassSensorListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDefaultSensor returns null on a device without this sensor. registerListener then
        // returns false and no readings arrive.
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        // The listener is unregistered before super.onPause, so sensor callbacks stop before the
        // screen is paused and the sensor does not keep running in the background.
        sensorManager.unregisterListener(listener);
        super.onPause();
    }

    public static void onViewClick(CompassActivity activity, View view) {
        activity.onBackPressed();
    }

    public static String[] getDirections(CompassActivity activity) {
        return activity.directions;
    }

    public static String getDirection(CompassActivity activity) {
        return activity.direction;
    }

    public static void setDirection(CompassActivity activity, String direction) {
        activity.direction = direction;
    }

    public static void setCurrentDegree(CompassActivity activity, float degree) {
        activity.currentDegree = degree;
    }
}
