package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * Click listener for PictureNineActivity: mode 0 starts picking a picture, and any other mode
 * saves.
 */
public final class PictureNineClickListener implements View.OnClickListener {
    public final PictureNineActivity activity;
    public final int mode;

    public PictureNineClickListener(PictureNineActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Only 0 selects the pick action; every other mode value saves.
        switch (mode) {
            case 0:
                PictureNineActivity.onPickClick(activity, v);
                break;
            default:
                PictureNineActivity.onSaveClick(activity, v);
                break;
        }
    }
}
