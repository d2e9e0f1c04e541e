/*
 * Full-screen colour test: each tap on the layout advances a counter that paints three backgrounds
 * in turn, and a fourth tap closes the activity.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityScreenBinding;

public class ScreenActivity extends BaseActivity<ActivityScreenBinding> {
    /**
     * Tap state: 0, 1 and 2 choose the next background to paint, and 3 means finish on the next
     * tap.
     */
    private int position = 0;

    private void cycleColor(View view) {
        // The checks run from the highest state down, so each tap advances exactly one step. In
        // ascending order, a single tap would fall through every state at once.
        if (position == 3) {
            finish();
        }
        if (position == 2) {
            binding.linear1.setBackgroundColor(-1);
            position++;
        }
        if (position == 1) {
            binding.linear1.setBackgroundColor(-16776962);
            position++;
        }
        if (position == 0) {
            binding.linear1.setBackgroundColor(-16711935);
            position++;
        }
    }

    public static void callCycleColor(ScreenActivity activity, View view) {
        activity.cycleColor(view);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.fullScreen(true);
        immersionBar.init();
        binding.linear1.setOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(28, this));
    }
}
