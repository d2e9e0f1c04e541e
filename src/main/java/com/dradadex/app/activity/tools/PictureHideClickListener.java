/*
 * Routes clicks to PictureHideActivity's static hide or reveal handler, according to the type code
 * given at construction.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureHideClickListener implements View.OnClickListener {
    public final int type;

    public final PictureHideActivity activity;

    public PictureHideClickListener(PictureHideActivity activityP, int t) {
        type = t;
        activity = activityP;
    }

    @Override
    public final void onClick(View v) {
        // Only code 0 hides; any other code goes to the reveal handler.
        switch (type) {
            default:
                PictureHideActivity.onRevealClick(activity, v);
                break;
            case 0:
                PictureHideActivity.onHideClick(activity, v);
                break;
        }
    }
}
