/*
 * Routes clicks for SimulateLiuHaiPingActivity to one of three static handlers by the index given
 * at construction, so one class can serve several buttons.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class SimulateLiuHaiPingClickListener implements View.OnClickListener {
    public final int index;
    public final SimulateLiuHaiPingActivity activity;

    public SimulateLiuHaiPingClickListener(SimulateLiuHaiPingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to navigation and 1 to the permission handler; any other index, negatives
        // included, shows the float.
        switch (index) {
            case 0:
                SimulateLiuHaiPingActivity.onNavigationClick(activity, view);
                return;
            case 1:
                SimulateLiuHaiPingActivity.onPermissionClick(activity, view);
                return;
            default:
                SimulateLiuHaiPingActivity.onShowFloatClick(activity, view);
                return;
        }
    }
}
