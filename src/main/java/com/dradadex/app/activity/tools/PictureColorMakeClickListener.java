/*
 * Routes clicks for PictureColorMakeActivity by kind. Kind 0 calls onBackClick, and every other
 * kind opens the color picker, so one class serves both controls through the activity's static
 * entry points.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureColorMakeClickListener implements View.OnClickListener {
    public final int kind;
    public final PictureColorMakeActivity activity;

    public PictureColorMakeClickListener(PictureColorMakeActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PictureColorMakeActivity.onBackClick(this.activity, view);
                return;
            default:
                PictureColorMakeActivity.openColorPicker(this.activity, view);
                return;
        }
    }
}
