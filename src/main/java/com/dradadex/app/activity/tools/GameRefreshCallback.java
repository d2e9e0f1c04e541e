/*
 * Click listener for a picture screen's pick button: the kind decides which screen's static method
 * gets the launcher and the clicked view.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Pick button of the picture screens: opens the screen's content picker (11 the watermark
 * screen's, 14 the video wallpaper screen's).
 */
public final class GameRefreshCallback implements View.OnClickListener {
    public final ActivityResultLauncher launcher;
    public final int kind;

    public GameRefreshCallback(ActivityResultLauncher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only kind 11 goes to the watermark screen; every other kind, not just 14, goes to the
        // video wallpaper screen.
        if (kind == 11) {
            PictureWaterActivity.accessPickClick(launcher, view);
        } else {
            VideoWallpaperActivity.callLaunchPicker(launcher, view);
        }
    }
}
