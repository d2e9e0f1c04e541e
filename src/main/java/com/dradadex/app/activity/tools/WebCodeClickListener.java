/*
 * Forwards a click to WebCodeActivity: action 0 runs the back handler, and any other code submits.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class WebCodeClickListener implements View.OnClickListener {

    public final int action;
    public final WebCodeActivity activity;

    /**
     * The action code is set once here, so each button gets its own listener instance.
     */
    public WebCodeClickListener(WebCodeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: WebCodeActivity.onBackClick(activity, v); break;
            default: WebCodeActivity.onSubmitClick(activity, v); break;
        }
    }
}
