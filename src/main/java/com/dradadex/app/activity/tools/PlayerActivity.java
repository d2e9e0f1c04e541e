/*
 * Full-screen video player for a URL taken from the launching intent. initActivity gives the video
 * view an ExoPlayer-based factory and builds a StandardVideoController from completion, error,
 * prepare, gesture and title components. It adds either a live or an on-demand control bar
 * depending on a boolean extra, then attaches the controller and starts playback. Lifecycle
 * callbacks drive the player: onPause pauses it, onResume resumes it and onDestroy releases it.
 * onCloseClick, reached through the static forwarders, finishes the activity.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPlayerBinding;
import com.dradadex.jzrjk.R;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

public class PlayerActivity extends BaseActivity<ActivityPlayerBinding> {
    private StandardVideoController controller;
    private String speed = stringDecrypt("", 62);
    private String proportion = stringDecrypt("", 62);
    private void onCloseClick(View view) {
        finish();
    }

    // Decodes an obfuscated string constant
    public static String stringDecrypt(String encoded, int key) {
        // Uses the same character-pair and chained XOR scheme as
        // PictureWaterActivity.stringDecrypt, but with its own first-byte and key masks, so the
        // two methods are not interchangeable.
        try {
            int len = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                int h = "".indexOf(chars[2 * i]) << 4 | "".indexOf(chars[2 * i + 1]);
                result[i] = (byte) h;
            }

            byte k = (byte) (key ^ 0x46);
            result[0] = (byte) (result[0] ^ 0x11);
            for (int j = 1; j < len; j++) {
                result[j] = (byte) (result[j - 1] ^ result[j] ^ k);
            }
            return new String(result, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Static entry point used by the shared listener class
    public static void accessCloseClick(PlayerActivity activity, View view) {
        activity.onCloseClick(view);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void initActivity(Bundle savedInstanceState) {
        com.gyf.immersionbar.ImmersionBar statusBar = com.gyf.immersionbar.ImmersionBar.with(this);
        statusBar.transparentStatusBar();
        statusBar.init();
        // The player factory and full-screen mode are set before the URL and before start.
        binding.videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        binding.videoView.startFullScreen();
        binding.videoView.setUrl(getIntent().getStringExtra(stringDecrypt("", 62)));
        this.controller = new StandardVideoController(this);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));
        // When the boolean extra is true, the view uses screen scale type 1 and the live control
        // bar; otherwise the on-demand bar, which has a seek bar, is added.
        if (getIntent().getBooleanExtra(stringDecrypt("", 62), false)) {
            binding.videoView.setScreenScaleType(1);
            controller.addControlComponent(new LiveControlView(this));
        } else {
            VodControlView vodControlView = new VodControlView(this);
            controller.addControlComponent(vodControlView);
        }
        controller.addControlComponent(new GestureView(this));
        // Gesture seeking is allowed only when this boolean extra is false or absent.
        controller.setCanChangePosition(!getIntent().getBooleanExtra(stringDecrypt("", 62), false));
        TitleView titleView = new TitleView(this);
        titleView.findViewById(R.id.back).setOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(26, this));
        titleView.setTitle(getIntent().getStringExtra(stringDecrypt("", 62)));
        controller.addControlComponent(titleView);
        // The controller is attached only after all its components have been added, and before
        // start() begins playback.
        binding.videoView.setVideoController(controller);
        binding.videoView.start();
    }
    @Override public void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy, and onPause and onResume below tie
        // playback to the activity being in the foreground.
        binding.videoView.release();
    }
    @Override public void onPause() {
        super.onPause();
        binding.videoView.pause();
    }
    @Override public void onResume() {
        super.onResume();
        binding.videoView.resume();
    }

    public static void onCloseClick(PlayerActivity activity, View view) { activity.onCloseClick(view); }
}
