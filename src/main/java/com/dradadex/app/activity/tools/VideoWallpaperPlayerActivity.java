/*
 * Plays one video full screen through a video view backed by ExoMediaPlayerFactory. initActivity
 * reads the address and title from intent extras. It builds a StandardVideoController from
 * complete, error, prepare, gesture and title components, plus either a live or an on-demand
 * control bar chosen by a boolean extra. It then attaches the controller and starts playback. The
 * pause, resume and destroy overrides keep the player in step with the activity lifecycle, and
 * stringDecrypt supplies the extra keys.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityPlayerBinding;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

public class VideoWallpaperPlayerActivity extends BaseActivity<ActivityPlayerBinding> {
    private String speed = stringDecrypt("", 92);
    private String proportion = stringDecrypt("", 92);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Closes the screen with finish() directly, rather than going through onBackPressed like the
     * system back key does.
     */
    private void onBackClick(View view) {
        finish();
    }

    // Accessor used by the click listener class
    public static void invokeBackClick(VideoWallpaperPlayerActivity activity, View view) {
        activity.onBackClick(view);
    }

    /**
     * Built in initActivity and handed to the video view; it owns the control components added
     * there.
     */
    private StandardVideoController controller;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.init();
        // The player factory must be set before setUrl and start, so the view creates an
        // ExoPlayer-based player for this URL.
        binding.videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        binding.videoView.startFullScreen();
        binding.videoView.setUrl(getIntent().getStringExtra(stringDecrypt("", 92)));
        controller = new StandardVideoController(this);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));
        // A true extra selects live mode: scale type 1 and the live control bar. Otherwise the
        // on-demand bar with its seek controls is added instead.
        if (getIntent().getBooleanExtra(stringDecrypt("", 92), false)) {
            binding.videoView.setScreenScaleType(1);
            controller.addControlComponent(new LiveControlView(this));
        } else {
            VodControlView vodControlView = new VodControlView(this);
            controller.addControlComponent(vodControlView);
        }
        controller.addControlComponent(new GestureView(this));
        // Takes the negation of a boolean extra, so when that extra is true, gestures cannot move
        // the playback position.
        controller.setCanChangePosition(!getIntent().getBooleanExtra(stringDecrypt("", 92), false));
        TitleView titleView = new TitleView(this);
        // The back button lives inside TitleView's own layout, so it is found there and its click
        // goes to ClickDispatcher with code 3.
        titleView.findViewById(R.id.back).setOnClickListener(new ClickDispatcher(3, this));
        titleView.setTitle(getIntent().getStringExtra(stringDecrypt("", 92)));
        controller.addControlComponent(titleView);
        // All components are added before the controller is attached and start is called, so
        // playback begins with the full control set.
        binding.videoView.setVideoController(controller);
        binding.videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player once the activity is being destroyed, so the player does not outlive
        // the screen.
        binding.videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the activity is not in the foreground; onResume below resumes it.
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.resume();
    }

    // Decodes a hex-style encoded string with a rolling XOR
    public static String stringDecrypt(String str, int key)
    {
        try {
            String keys = "";
            int lenBytes = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] byteArray = new byte[lenBytes];
            for (int index = 0; index < lenBytes; ++index) {
                int first = (keys.indexOf(charArray[index * 2]) << 4);
                byteArray[index] = (byte)((keys.indexOf(charArray[index * 2 + 1]) | first));
            }
            // With key 92 the per-byte mask is 92 ^ 30 = 66. The first byte is XORed with 18, then
            // each later byte with the previous decoded byte and 66.
            byte b1 = (byte) (byte) (key ^ 30);
            byte Test = (byte) (byte) (byteArray[0] ^ 18);
            byteArray[0] = (byte) (Test);
            for (int i = 1; i < lenBytes; ++i) {
                Test = (byte) (byte) (Test ^ byteArray[i] ^ b1);
                byteArray[i] = (byte) (Test);
            }
            // Bytes become text using keys as the charset name; any failure prints the stack trace
            // and yields an empty string.
            return new String(byteArray,keys);
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
}
