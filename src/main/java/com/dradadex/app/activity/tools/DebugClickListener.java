/*
 * Routes clicks to one of two static DebugActivity handlers, picked by the type code fixed at
 * construction.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class DebugClickListener implements View.OnClickListener {
    public final int type;

    public final DebugActivity activity;

    public DebugClickListener(DebugActivity activityP, int t) {
        type = t;
        activity = activityP;
    }

    @Override
    public final void onClick(View v) {
        // Only type 0 reaches the back-navigation handler; every other value, negatives included,
        // falls to the default branch.
        switch (type) {
            default:
                DebugActivity.dispatchFabClick(activity, v);
                break;
            case 0:
                DebugActivity.dispatchNavigationBack(activity, v);
                break;
        }
    }
}
