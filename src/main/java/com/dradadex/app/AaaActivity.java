package com.dradadex.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ufeddu62cufeedu642;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityAaaBinding;
import com.dradadex.xk.utils.UiHelper;

public class AaaActivity extends BaseActivity<ActivityAaaBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ufeddu62cufeedu642 immersionBar = ufeddu62cufeedu642.غطدس(this);
        immersionBar.بﺙذن(true);
        immersionBar.ﺯكعض(R.color.blue);
        immersionBar.فمضﺝ(R.color.color_background);
        immersionBar.ﻝفﻱه(0.2f ,false);
        immersionBar.ﻭﻍﺫﻉ(0.2f, getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL));
        immersionBar.ﺙلﺩج();
        binding.back.setOnClickListener(this::handleBackClick);
        UiHelper.setCardCorners(context, binding.cardOne, 18, 18, 0, 0);
        UiHelper.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);

        initData();
    }

    private void initData(){

    }

    private void handleBackClick(View v){
        onBackPressed();
    }
}
