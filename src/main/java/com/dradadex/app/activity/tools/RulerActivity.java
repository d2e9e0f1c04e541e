/*
 * Ruler tool screen: makes the status bar transparent and switches the layout's ruler view to unit
 * type 1 once at startup.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;

import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityRulerBinding;

public class RulerActivity extends BaseActivity<ActivityRulerBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.init();
        binding.rulerView.setUnitType(1);
    }
}
