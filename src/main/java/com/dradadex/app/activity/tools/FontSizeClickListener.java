/*
 * Sends a click to one of four static FontSizeActivity handlers, chosen by the action code fixed
 * at construction.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class FontSizeClickListener implements View.OnClickListener {

    public final int action;
    public final FontSizeActivity activity;

    public FontSizeClickListener(FontSizeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any code other than 0, 1 or 2, negatives included, applies the font size.
        switch (action) {
            case 0: FontSizeActivity.onBackClick(activity, v); break;
            case 1: FontSizeActivity.openFontDialog(activity, v); break;
            case 2: FontSizeActivity.resetFontSize(activity, v); break;
            default: FontSizeActivity.applyFontSize(activity, v); break;
        }
    }
}
