/*
 * Turns the phone into a bubble level using the accelerometer and the magnetic field sensor. Both
 * sensors are registered in onResume and removed in onPause and onStop; onResume relies on
 * sensorManager having been set in initActivity. Every reading is cached per sensor, orientation
 * is recomputed from both cached readings, and onAngleChanged maps roll and pitch onto the
 * LevelView bubble and the two degree labels.
 */
package com.dradadex.app.activity.tools;

import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityLevelBinding;
import com.dradadex.xk.widget.LevelView;

public class LevelActivity extends BaseActivity<ActivityLevelBinding> implements SensorEventListener {

    private Sensor acc_sensor;
    private Sensor mag_sensor;
    private SensorManager sensorManager;
    /**
     * Both readings start as zeros, so orientation values before each sensor's first event come
     * from a zero vector.
     */
    private float[] accValues = new float[3];// 加速度传感器参数
    private float[] magValues = new float[3];// 地磁传感器参数
    private float[] rotationMatrix = new float[9];
    private float[] values = new float[3];// 存放结果的数组

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        switch (type) {
            case Sensor.TYPE_ACCELEROMETER:// 获取加速度传感器的参数
                // Cloning keeps the cached reading independent of the event's values array.
                accValues = sensorEvent.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:// 获取地磁传感器的参数
                magValues = sensorEvent.values.clone();
                break;
        }

        // The boolean result is not checked, so getOrientation uses whatever rotationMatrix then
        // holds.
        SensorManager.getRotationMatrix(rotationMatrix, null, accValues, magValues);
        SensorManager.getOrientation(rotationMatrix, values);

        // getOrientation fills azimuth, pitch and roll in radians. The call passes negated roll,
        // then pitch, then azimuth, so inside onAngleChanged x is negated roll, y is pitch, and z
        // (azimuth) is not used.
        float z = -values[2];
        float x = values[1];
        float y = values[0];
        onAngleChanged(z, x, y);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onPause() {
        // unregisterListener(this) removes this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度传感
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);//地磁场传感器
        // Registration happens on every resume, pairing with the removal in onPause.
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mag_sensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onAngleChanged(float x, float y, float z) {
        LevelView levelView = binding.levelView;
        levelView.tiltY = y;
        levelView.tiltX = x;
        
        float radius = levelView.radius;
        float outerRadius = radius - levelView.margin;
        
        // Scaling maps 90 degrees (π/2 radians) to the full view radius: with radius 200, an angle
        // of π/4 gives 100 pixels.
        double xRadius = x * (radius / Math.toRadians(90));
        double yRadius = y * (radius / Math.toRadians(90));
        // Subtracting the negated offset adds it, so the bubble moves in the same direction as the
        // angle's sign.
        float orientationX = (float) (levelView.center.x - (-xRadius));
        float orientationY = (float) (levelView.center.y - (-yRadius));
        
        // Each update stores a new PointF in bubble before the rim check below.
        levelView.isOutside(levelView.bubble = new PointF(orientationX, orientationY), outerRadius);
        
        float bubbleRadius = outerRadius;
        // Keep the bubble on the rim when it leaves the circle
        if (levelView.isOutside(levelView.bubble, bubbleRadius)) {
            // The bubble keeps its direction from the centre but is moved onto the circle of
            // outerRadius. For example, with the centre at (0,0), outerRadius 150 and the bubble
            // at (300,0), the angle is 0 and the bubble becomes (150,0).
            float deltaXBubble = levelView.bubble.x - levelView.center.x;
            float deltaYBubble = levelView.bubble.y - levelView.center.y;
            
            double bubbleVectorAngle = Math.atan2(deltaYBubble, deltaXBubble);
            // Shifting a negative angle by 2π leaves its cosine and sine unchanged.
            if (bubbleVectorAngle < 0) bubbleVectorAngle += 2 * Math.PI;
            
            float intersectionX = (float) (levelView.center.x + bubbleRadius * Math.cos(bubbleVectorAngle));
            float intersectionY = (float) (levelView.center.y + bubbleRadius * Math.sin(bubbleVectorAngle));
            levelView.bubble.set(intersectionX, intersectionY);
        }
        
        // invalidate makes the view redraw with the new tilt and bubble values.
        levelView.invalidate();
        // The cast truncates toward zero, so -12.7 degrees shows as -12.
        binding.tvvHorz.setText(String.valueOf((int) Math.toDegrees(x)) + stringDecrypt("", 109));
        binding.tvvVertical.setText(String.valueOf((int) Math.toDegrees(y)) + stringDecrypt("", 109));
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .titleBar(binding.toolbar)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColor(R.color.md_theme_background)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33, 0.2f)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33, 0.2f)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 109));
        binding.ctl.setSubtitle(stringDecrypt("", 109));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The service is looked up by a decoded name, and onResume needs this manager to already
        // be set.
        sensorManager = (SensorManager) getSystemService(stringDecrypt("", 109));
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with the key.
    public static String stringDecrypt(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                bytes[i2] = (byte) (("".indexOf(charArray[i2 * 2]) << 4) | "".indexOf(charArray[i2 * 2 + 1]));
            }
            // Key 109 gives 0x6d ^ 0x6e = 0x03 as the chaining byte; the first byte uses 0x5b.
            byte b2 = (byte) (i ^ 0x6e);
            byte b3 = (byte) (bytes[0] ^ 0x5b);
            bytes[0] = b3;
            for (int i3 = 1; i3 < length; i3++) {
                b3 = (byte) (bytes[i3] ^ b3 ^ b2);
                bytes[i3] = b3;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    // Accessor used by the navigation listener class.
    public static void handleBackClick(LevelActivity levelActivity, View view) {
        // The static forwarder lets a separate navigation listener call the private back handler.
        levelActivity.onBackClick(view);
    }
}
