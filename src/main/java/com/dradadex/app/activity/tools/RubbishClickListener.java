/*
 * Forwards a click to RubbishActivity: action 0 calls the navigation handler, and any other code
 * calls the end-icon handler.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class RubbishClickListener implements View.OnClickListener {

    public final int action;
    public final RubbishActivity activity;

    /**
     * The action code is fixed here and chooses the handler on every click.
     */
    public RubbishClickListener(RubbishActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: RubbishActivity.callNavigationClick(activity, v); break;
            default: RubbishActivity.callEndIconClick(activity, v); break;
        }
    }
}
