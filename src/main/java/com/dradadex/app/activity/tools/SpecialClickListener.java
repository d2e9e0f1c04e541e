/*
 * Dispatches a click to SpecialActivity's back, clear, check or copy handler, picked by the action
 * code stored at construction.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class SpecialClickListener implements View.OnClickListener {

    public final int action;
    public final SpecialActivity activity;

    public SpecialClickListener(SpecialActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Codes 0, 1 and 2 are explicit; any other value copies.
        switch (action) {
            case 0: SpecialActivity.onBackClick(activity, v); break;
            case 1: SpecialActivity.onClearClick(activity, v); break;
            case 2: SpecialActivity.onCheckClick(activity, v); break;
            default: SpecialActivity.onCopyClick(activity, v); break;
        }
    }
}
