/*
 * A screen with a back button, two cards with rounded corners and a status bar and navigation bar
 * styled for day or night mode; `initData` runs last and currently does nothing.
 */
package com.dradadex.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityAaaBinding;
import com.dradadex.xk.utils.UiHelper;

public class AaaActivity extends BaseActivity<ActivityAaaBinding> {

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.blue);
        immersionBar.navigationBarColor(R.color.color_background);
        immersionBar.statusBarDarkFont(false,0.2f);
        // Navigation-bar icons are dark unless the whole uiMode equals exactly night-yes combined
        // with type-normal (0x20 | 0x01 = 0x21); any other combination of mode bits keeps dark
        // icons.
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL), 0.2f);
        immersionBar.init();
        binding.back.setOnClickListener(this::handleBackClick);
        // The two cards get different corner radii: `cardOne` passes 18 only in the first two
        // corner positions, while `cardTwo` passes 24 in all four.
        UiHelper.setCardCorners(context, binding.cardOne, 18, 18, 0, 0);
        UiHelper.setCardCorners(context, binding.cardTwo, 24, 24, 24, 24);

        initData();
    }

    private void initData(){

    }

    private void handleBackClick(View v){
        onBackPressed();
    }

    /**
     * Static entry point that lets code outside the class trigger the same back handling as the
     * button.
     */
    public static void onBackClick(AaaActivity activity, View v) { activity.handleBackClick(v); }
}
