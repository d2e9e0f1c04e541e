/*
 * Routes clicks for PictureGreyActivity by kind. Kind 0 calls onBackClick, and every other kind
 * calls onConvertClick, so one listener class serves the toolbar and the convert button.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureGreyClickListener implements View.OnClickListener {
    public final int kind;
    public final PictureGreyActivity activity;

    public PictureGreyClickListener(PictureGreyActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PictureGreyActivity.onBackClick(this.activity, view);
                return;
            default:
                PictureGreyActivity.onConvertClick(this.activity, view);
                return;
        }
    }
}
