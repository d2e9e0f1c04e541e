/*
 * Lets the user pick a video, preview it in a VideoView backed by ExoPlayer, and apply it by
 * copying the file under the storage root and then calling WallpaperActions.notifyApplied. A
 * toggle group broadcasts an on or off flag and creates or deletes a file under the storage root.
 * initActivity sends the on broadcast and creates the file at every launch. path is set only by
 * onUriPicked, so applying shows a warning until a video has been picked. The player is paused,
 * resumed and released along with the activity lifecycle.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.FileUtils;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.gyf.immersionbar.ImmersionBar;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.ActivityVideoWallpaperBinding;
import toast.ToastUtils;
import wallpaper.WallpaperActions;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

public class VideoWallpaperActivity extends BaseActivity<ActivityVideoWallpaperBinding> {

    private StandardVideoController controller;
    private String path;
    
    /**
     * Only the button that becomes checked acts; the matching unchecked event arrives with checked
     * false and is ignored.
     */
    private void onToggleChecked(MaterialButtonToggleGroup group, int checkedId, boolean checked) {
        if (checkedId == R.id.b1) {
            if (checked) {
                Intent intent = new Intent(WallpaperActions.action(""));
                intent.putExtra(WallpaperActions.action(""), true);
                sendBroadcast(intent);
                FileUtils.createFile(FileUtils.getStorageRoot() + stringDecrypt("", 7));
            }
        }
        if (checkedId == R.id.b2) {
            if (checked) {
                Intent intent = new Intent(WallpaperActions.action(""));
                intent.putExtra(WallpaperActions.action(""), false);
                sendBroadcast(intent);
                FileUtils.deleteFile(FileUtils.getStorageRoot() + stringDecrypt("", 7));
            }
        }
    }
    
    private void onBackClick(View _v) {
        onBackPressed();
    }
    
    private void onApplyClick(View _view) {
        // path stays null until a content pick succeeds.
        if (path != null) {
            try {
            	FileUtils.copyFile(path, FileUtils.getStorageRoot() + stringDecrypt("", 7));
                WallpaperActions.notifyApplied(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.warning(this, stringDecrypt("", 7)).show();
        }
    }

    // Decodes a hex-encoded string that was XOR-chained with the given key.
    public static String stringDecrypt(String str, int i) {
        try {
          int length = str.length() / 2;
          char[] toCharArray = str.toCharArray();
          byte[] bytes = new byte[length];
          int i2 = 0;
          while (i2 < bytes.length) {
            int i3 = i2 * 2;
            bytes[i2] =
                (byte) ("".indexOf(toCharArray[i3 + 1]) | (((byte) "".indexOf(toCharArray[i3])) << 4));
            i2++;
          }
          byte b = (byte) (i ^ 36);
          bytes[0] = (byte) (bytes[0] ^ 125);
          byte b2 = bytes[0];
          int i4 = 0;
          while (i4 < bytes.length - 1) {
            i4++;
            bytes[i4] = (byte) (bytes[i4] ^ (b2 ^ b));
            b2 = bytes[i4];
          }
          return new String(bytes, "");
        } catch (Exception e) {
          e.printStackTrace();
          return "";
        }
      }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.titleBar(binding.toolbar);
        bar.statusBarColor(android.R.color.transparent);
        bar.navigationBarColor(R.color.md_theme_background);
        bar.statusBarDarkFont((getResources().getConfiguration().uiMode != 0x21), 0.2f);
        bar.navigationBarDarkIcon((getResources().getConfiguration().uiMode != 0x21), 0.2f);
        bar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 7));
        binding.ctl.setSubtitle(stringDecrypt("", 7));
        binding.toolbar.setNavigationOnClickListener(new WallpaperClickListener(VideoWallpaperActivity.this, 0));
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        controller = new StandardVideoController(this);
        controller.addControlComponent(new TitleView(this));
        controller.addControlComponent(new CompleteView(this));
        controller.addControlComponent(new ErrorView(this));
        controller.addControlComponent(new PrepareView(this));
        controller.addControlComponent(new GestureView(this));
        controller.addControlComponent(new VodControlView(this));
        binding.videoview.setVideoController(controller);
        // The launcher is registered during creation, as ActivityResult registration requires
        // before the activity reaches STARTED; the picked Uri goes to a ToolCallbackDispatcher.
        ActivityResultLauncher<String> launcher =
        registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new ToolCallbackDispatcher(13, VideoWallpaperActivity.this));
        Intent intent = new Intent(WallpaperActions.action(""));
        intent.putExtra(WallpaperActions.action(""), true);
        sendBroadcast(intent);
        FileUtils.createFile(FileUtils.getStorageRoot() + stringDecrypt("", 7));
        binding.toggle.addOnButtonCheckedListener(new ToggleCheckListener(this, 3));
        // The first button launches the picker through a GameRefreshCallback that holds the
        // launcher.
        binding.button1.setOnClickListener(new GameRefreshCallback(launcher, 14));
        binding.button2.setOnClickListener(new WallpaperClickListener(VideoWallpaperActivity.this, 1));
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the player is fullscreen; otherwise the activity finishes
        // without calling the superclass.
        if (!binding.videoview.isFullScreen()) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here, with the matching resume below, stops playback whenever the screen is not
        // visible.
        binding.videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoview.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's resources once the activity is gone.
        binding.videoview.release();
    }

    public static void callToggleChanged(VideoWallpaperActivity activity, MaterialButtonToggleGroup group, int checkedId, boolean checked) {
        activity.onToggleChecked(group, checkedId, checked);
    }

    public static void callUriPicked(VideoWallpaperActivity activity, Uri uri) {
        activity.onUriPicked(uri);
    }

    public static void callBackClick(VideoWallpaperActivity activity, View _v) {
        activity.onBackClick(_v);
    }

    private void onUriPicked(Uri uri){
    	path = FileUtils.getPathFromUri(context, uri);
    	// The previous playback is released before the new URL is set, so picking another video
    	// restarts the player cleanly.
    	binding.videoview.release();
        // The playback URL is a fixed prefix followed by the path, which is resolved from the Uri
        // a second time.
        binding.videoview.setUrl(stringDecrypt("", 7) + FileUtils.getPathFromUri(context, uri));
        binding.videoview.start();
    }

    private static void launchPicker(final ActivityResultLauncher<String> launcher, final View _view){
        launcher.launch(stringDecrypt("", 7));
    }

    public static void callLaunchPicker(ActivityResultLauncher<String> launcher, View _view) {
        launchPicker(launcher, _view);
    }

    public static void callApplyClick(VideoWallpaperActivity activity, View _view) {
        activity.onApplyClick(_view);
    }

    /**
     * Does the same thing as callUriPicked.
     */
    public static void methodStartHookEntries(VideoWallpaperActivity activity, Uri uri) { activity.onUriPicked(uri); }
}
