/*
 * Sends a click to PictureBlurActivity: action 0 runs the navigation handler, and any other code
 * runs save.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureBlurClickListener implements View.OnClickListener {

    public final int action;
    public final PictureBlurActivity activity;

    /**
     * Both fields are final, so each view binding needs its own instance.
     */
    public PictureBlurClickListener(PictureBlurActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: PictureBlurActivity.onNavigationClick(activity, v); break;
            default: PictureBlurActivity.onSaveClick(activity, v); break;
        }
    }
}
