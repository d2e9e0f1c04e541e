/*
 * Routes a click on the video wallpaper screen to one of two static handlers of
 * VideoWallpaperActivity, chosen by the index fixed at construction.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * The video wallpaper screen's buttons: index 0 goes back, any other applies the picked video as the wallpaper.
 */
public final class WallpaperClickListener implements View.OnClickListener {
    public final VideoWallpaperActivity activity;
    public final int index;

    public WallpaperClickListener(VideoWallpaperActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                VideoWallpaperActivity.callBackClick(activity, view);
                return;
            // Every index other than 0 falls through to apply, so a new button index needs its own
            // case above this one.
            default:
                VideoWallpaperActivity.callApplyClick(activity, view);
        }
    }
}
