/*
 * Routes clicks for PictureCompressActivity by kind. Kind 0 calls onSelectClick to choose a
 * picture, and every other kind calls onCompressClick, so one listener class serves both buttons
 * through static forwarders.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureCompressClickListener implements View.OnClickListener {
    public final int kind;
    public final PictureCompressActivity activity;

    public PictureCompressClickListener(PictureCompressActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PictureCompressActivity.onSelectClick(this.activity, view);
                return;
            default:
                PictureCompressActivity.onCompressClick(this.activity, view);
                return;
        }
    }
}
