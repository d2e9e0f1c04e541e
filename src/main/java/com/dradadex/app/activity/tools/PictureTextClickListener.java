/*
 * Routes clicks to one of three static PictureTextActivity handlers, chosen by the type code fixed
 * at construction.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureTextClickListener implements View.OnClickListener {
    public final int type;

    public final PictureTextActivity activity;

    public PictureTextClickListener(PictureTextActivity activityP, int t) {
        type = t;
        activity = activityP;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 applies and code 1 calls the pick-colour handler. Every other value, negatives
        // included, cancels.
        switch (type) {
            default:
                PictureTextActivity.onCancelClick(activity, v);
                break;
            case 0:
                PictureTextActivity.onApplyClick(activity, v);
                break;
            case 1:
                PictureTextActivity.onPickColorClick(activity, v);
                break;
        }
    }
}
