/*
 * Forwards MaterialButtonToggleGroup check events by the index fixed at construction: 0 goes to
 * FontSizeActivity.onScaleChecked, 1 to NewsActivity.onToggleChecked, 2 to
 * PictureWaterActivity.onToggleChecked, and any other value to
 * VideoWallpaperActivity.callToggleChanged. The activity is stored as BaseActivity and cast in
 * each branch, so it must be the class that matches its index.
 */
package com.dradadex.app.activity.tools;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.dradadex.xk.base.BaseActivity;

public final class ToggleCheckListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public final int index;
    public final BaseActivity activity;

    public ToggleCheckListener(BaseActivity activity, int index) {
        this.index = index;

        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The group calls this both when a button is checked and when it is unchecked, and
        // isChecked is passed through unchanged, so each handler sees both events.
        switch (index) {
            case 0:
                FontSizeActivity.onScaleChecked((FontSizeActivity) activity,group,checkedId,isChecked);
                break;
            case 1:
                NewsActivity.onToggleChecked((NewsActivity) activity,group,checkedId,isChecked);
                break;
            case 2:
                PictureWaterActivity.onToggleChecked((PictureWaterActivity) activity,group,checkedId,isChecked);
                break;
            default:
                VideoWallpaperActivity.callToggleChanged((VideoWallpaperActivity) activity,group,checkedId,isChecked);
                break;
        }

    }
}
