/*
 * Plays one video stream in a full-screen ExoPlayer-backed view. The URL, title and a
 * live/on-demand flag all come from the launching intent. The boolean flag chooses between live
 * and on-demand controls and also decides whether seeking is allowed. The activity lifecycle
 * drives playback: pause and resume follow onPause and onResume, and onDestroy releases the
 * player.
 */
package com.dradadex.app.activity.tools;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityLivePlayBinding;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

public class LivePlayActivity extends BaseActivity<ActivityLivePlayBinding> {
    /**
     * Built in initActivity and attached to the video view before playback starts.
     */
    private StandardVideoController controller;
    private String speed = stringDecrypt("", 31);
    private String proportion = stringDecrypt("", 31);

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String encoded, int seed) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The key and the first-byte constant differ from the other activities' copies, so
            // each class reads only its own encoded strings.
            byte key = (byte) (seed ^ 0x19);
            byte prev = (byte) (bytes[0] ^ 0x10);
            bytes[0] = prev;
            for (int index = 1; index < length; index++) {
                prev = (byte) (prev ^ bytes[index] ^ key);
                bytes[index] = prev;
            }
            // Exceptions are printed and turned into an empty string, so field initialisers above
            // never throw.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.init();
        // The player factory must be set before the URL and start, so that ExoPlayer is used
        // instead of the library default.
        binding.videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        binding.videoView.setUrl(getIntent().getStringExtra(stringDecrypt("", 31)));
        controller = new StandardVideoController(this);
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));
        // True selects LiveControlView for a stream without a timeline. False, the default when
        // the extra is missing, selects VodControlView with a seek bar.
        if (getIntent().getBooleanExtra(stringDecrypt("", 31), false)) {
            controller.addControlComponent(new LiveControlView(this));
        } else {
            VodControlView controlView = new VodControlView(this);
            controller.addControlComponent(controlView);
        }
        controller.addControlComponent(new GestureView(this));
        // Reads the same flag again: live playback disables position changes through gestures,
        // while on-demand allows them.
        controller.setCanChangePosition(!getIntent().getBooleanExtra(stringDecrypt("", 31), false));
        TitleView titleView = new TitleView(this);
        // The title bar's back button closes the activity directly, skipping onBackPressed.
        titleView.findViewById(R.id.back).setOnClickListener(view -> finish());
        titleView.setTitle(getIntent().getStringExtra(stringDecrypt("", 31)));
        controller.addControlComponent(titleView);
        // The controller is attached only after all its components are added. start() then begins
        // loading the URL set above.
        binding.videoView.setVideoController(controller);
        binding.videoView.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player after the superclass teardown, freeing decoder resources once the
        // activity is gone.
        binding.videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whenever the activity leaves the foreground; onResume resumes from the same
        // position.
        binding.videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoView.resume();
    }

    public static void onBackButtonClick(LivePlayActivity activity, View view) { activity.finish(); }
}
