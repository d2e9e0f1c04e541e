package com.dradadex.app.activity.tools;

import android.os.Bundle;

import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityRulerBinding;

public class RulerActivity extends BaseActivity<ActivityRulerBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ufeddu62cufeedu642 immersionBar = com.gyf.immersionbar.ufeddu62cufeedu642.غطدس(this);
        immersionBar.ثيغه();
        immersionBar.ﺙلﺩج();
        binding.rulerView.setUnitType(1);
    }
}
