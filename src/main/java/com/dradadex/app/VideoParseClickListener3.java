/*
 * Sends clicks to VideoParseBrowserActivity: kind 0 runs the navigation handler and any other kind
 * closes the tips, with both receiving the clicked view.
 */
package com.dradadex.app;

import android.view.View;

public final class VideoParseClickListener3 implements View.OnClickListener {
    public final int kind;
    public final VideoParseBrowserActivity activity;
    public VideoParseClickListener3(VideoParseBrowserActivity videoParseBrowserActivity, int i) {
        kind = i;
        activity = videoParseBrowserActivity;
    }

    @Override
    public final void onClick(View view) {
        // The kind is fixed per instance, so each view needs its own listener built with the right
        // code.
        switch (kind) {
            case 0:
                VideoParseBrowserActivity.onNavigationClick(activity, view);
                return;
            default:
                VideoParseBrowserActivity.onTipsCloseClick(activity, view);
                return;
        }
    }
}
