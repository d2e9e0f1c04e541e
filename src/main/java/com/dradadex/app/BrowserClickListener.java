/*
 * Dispatches clicks to a static BrowserActivity handler by kind code: 0 for back, 1 to hide the
 * switch panel, and any other value to show it.
 */
package com.dradadex.app;

import android.view.View;

public final class BrowserClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final int kind;
    public BrowserClickListener(BrowserActivity browserActivity, int i) {
        this.kind = i;
        this.activity = browserActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BrowserActivity.onBackClick(activity, view);
                return;
            case 1:
                BrowserActivity.hideSwitchPanel(activity, view);
                return;
            // Any code other than 0 or 1, negative ones included, ends up here.
            default:
                BrowserActivity.showSwitchPanel(activity, view);
        }
    }
}
