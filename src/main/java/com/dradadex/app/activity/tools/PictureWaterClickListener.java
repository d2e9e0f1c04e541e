/*
 * Routes clicks for PictureWaterActivity by a mode fixed at construction. Mode 0 goes to
 * onBackClick, mode 1 to onGenerateClick, and every other value to onColorClick, each receiving
 * the activity and the clicked view.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureWaterClickListener implements View.OnClickListener {
    public final int mode;
    public final PictureWaterActivity activity;

    public PictureWaterClickListener(PictureWaterActivity pictureWaterActivity, int mode) {
        this.mode = mode;
        this.activity = pictureWaterActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PictureWaterActivity.onBackClick(activity, view);
                break;
            case 1:
                PictureWaterActivity.onGenerateClick(activity, view);
                break;
            default:
                PictureWaterActivity.onColorClick(activity, view);
                break;
        }
    }
}
