/*
 * Forwards a click to IconSearchActivity: action 0 goes back, and every other action code runs the
 * search.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class IconSearchClickListener implements View.OnClickListener {

    public final int action;
    public final IconSearchActivity activity;

    /**
     * The activity and action code are fixed here, so each button needs its own instance.
     */
    public IconSearchClickListener(IconSearchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: IconSearchActivity.invokeBackClick(activity, v); break;
            default: IconSearchActivity.invokeSearchClick(activity, v); break;
        }
    }
}
