/*
 * Shows a full-screen clock that keeps the screen on and flips between two color schemes on each
 * tap. A Timer runs a DelayedUiTask built with this activity once a second, starting at once. The
 * timer is created with the activity, scheduled in initActivity and cancelled in onDestroy so that
 * its thread stops.
 */
package com.dradadex.app.activity.tools;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.app.DelayedUiTask;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityClockBinding;

import java.util.Timer;

public class ClockActivity extends BaseActivity<ActivityClockBinding> {
    /**
     * Owns a background thread. A cancelled Timer cannot be scheduled again, so the timer is used
     * for one activity lifetime only.
     */
    private final Timer timer = new Timer();
    /**
     * false means the black background is showing, true the white one. toggleColors flips it on
     * each tap.
     */
    private boolean animating = false;

    /**
     * Uses the same pair-decoding and chained XOR as the browser activity's helper, with different
     * constants.
     */
    public static String stringDecrypt(String str, int i2) {
        try {
            int length = str.length();
            int i3 = 0;
            byte[] bArr = new byte[length / 2];
            char[] charArray = str.toCharArray();
            int i4 = 0;
            while (i4 < length - 1) {
                int indexOf = ("".indexOf(charArray[i4 + 1]) | ("".indexOf(charArray[i4]) << 4)) & 0xFF;
                i4 += 2;
                bArr[i3] = (byte) indexOf;
                i3++;
            }
            byte b2 = (byte) (i2 ^ 100);
            byte b3 = (byte) (bArr[0] ^ 13);
            bArr[0] = b3;
            for (int i5 = 1; i5 < length / 2; i5++) {
                byte b4 = (byte) (((byte) (b3 ^ bArr[i5])) ^ b2);
                bArr[i5] = b4;
                b3 = b4;
            }
            return new String(bArr, "");
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }
    public static void onRootClick(ClockActivity clockActivity, View view) {
        clockActivity.toggleColors(view);
    }
    /**
     * Each tap starts three 800 ms animations together on the root, the ticker and the text, and
     * the text colors are always the reverse of the background. ArgbEvaluator blends each color
     * channel separately; without it, ofInt would interpolate the packed int and pass through
     * unrelated colors.
     */
    private void toggleColors(View view) {
        if (this.animating) {
            this.animating = false;
            ObjectAnimator ofInt = ObjectAnimator.ofInt(binding.root, stringDecrypt("", 81), Color.WHITE, Color.BLACK);
            ofInt.setDuration(800L);
            ofInt.setEvaluator(new ArgbEvaluator());
            ofInt.setRepeatMode(ObjectAnimator.RESTART);
            ofInt.start();
            ObjectAnimator ofInt2 = ObjectAnimator.ofInt(binding.tickerView, stringDecrypt("", 81), Color.BLACK, Color.WHITE);
            ofInt2.setDuration(800L);
            ofInt2.setEvaluator(new ArgbEvaluator());
            ofInt2.setRepeatMode(ObjectAnimator.RESTART);
            ofInt2.start();
            ObjectAnimator ofInt3 = ObjectAnimator.ofInt(binding.textView, stringDecrypt("", 81), Color.BLACK, Color.WHITE);
            ofInt3.setDuration(800L);
            ofInt3.setEvaluator(new ArgbEvaluator());
            ofInt3.setRepeatMode(ObjectAnimator.RESTART);
            ofInt3.start();
            return;
        }
        // The flag flips as the animations start. Each animator begins from a fixed color rather
        // than the current one, so a tap during an animation makes the colors jump.
        this.animating = true;
        ObjectAnimator ofInt4 = ObjectAnimator.ofInt(binding.root, stringDecrypt("", 81), Color.BLACK, Color.WHITE);
        ofInt4.setDuration(800L);
        ofInt4.setEvaluator(new ArgbEvaluator());
        ofInt4.setRepeatMode(ObjectAnimator.RESTART);
        ofInt4.start();
        ObjectAnimator ofInt5 = ObjectAnimator.ofInt(binding.tickerView, stringDecrypt("", 81), Color.WHITE, Color.BLACK);
        ofInt5.setDuration(800L);
        ofInt5.setEvaluator(new ArgbEvaluator());
        ofInt5.setRepeatMode(ObjectAnimator.RESTART);
        ofInt5.start();
        ObjectAnimator ofInt6 = ObjectAnimator.ofInt(binding.textView, stringDecrypt("", 81), Color.WHITE, Color.BLACK);
        ofInt6.setDuration(800L);
        ofInt6.setEvaluator(new ArgbEvaluator());
        ofInt6.setRepeatMode(ObjectAnimator.RESTART);
        ofInt6.start();
    }
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar // 链式调用
        chainMain = ImmersionBar.with(this);
        chainMain.transparentStatusBar();

        chainMain.fullScreen(true);
        // 最后调用对象的init进行装载设置
        chainMain.init();

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // OvershootInterpolator lets each changing digit roll slightly past its target before it
        // settles.
        binding.tickerView.setAnimationInterpolator(new OvershootInterpolator());
        // Limits the ticker's scroll alphabet to the digits 0 to 9.
        binding.tickerView.setCharacterLists("0123456789");
        DelayedUiTask delayedUiTask = new DelayedUiTask(this, 2);
        // Fixed-rate scheduling with a 0 ms delay and a 1000 ms period. If a run is late, the runs
        // after it come sooner to catch up.
        this.timer.scheduleAtFixedRate(delayedUiTask, 0L, 1000L);
        binding.root.setOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(15, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so the scheduled task no longer runs for this destroyed activity.
        timer.cancel();
    }
}
