/*
 * Routes clicks for PictureUrlActivity by kind. Kind 0 calls handleBackClick, kind 1 calls
 * downloadPicture, and every other kind calls copyUrl, so one class serves all three controls.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureUrlClickListener implements View.OnClickListener {
    public final int kind;
    public final PictureUrlActivity activity;

    public PictureUrlClickListener(PictureUrlActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PictureUrlActivity.handleBackClick(this.activity, view);
                return;
            case 1:
                PictureUrlActivity.downloadPicture(this.activity, view);
                return;
            default:
                PictureUrlActivity.copyUrl(this.activity, view);
                return;
        }
    }
}
