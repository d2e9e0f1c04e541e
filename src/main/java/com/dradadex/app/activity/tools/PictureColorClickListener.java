/*
 * Routes a click to the pick, apply or reset handler of PictureColorActivity, chosen by the action
 * code given at construction.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureColorClickListener implements View.OnClickListener {

    public final int action;
    public final PictureColorActivity activity;

    public PictureColorClickListener(PictureColorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0 and 1 are explicit; every other value, negatives included, resets.
        switch (action) {
            case 0: PictureColorActivity.onPickClick(activity, v); break;
            case 1: PictureColorActivity.onApplyClick(activity, v); break;
            default: PictureColorActivity.onResetClick(activity, v); break;
        }
    }
}
