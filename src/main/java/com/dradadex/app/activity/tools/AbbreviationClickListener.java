/*
 * Routes clicks on the abbreviation screen's buttons to AbbreviationActivity's static handlers,
 * passing along the activity and the clicked view.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * The abbreviation screen's clicks, chosen by index: 0 goes back, any other searches.
 */
public final class AbbreviationClickListener implements View.OnClickListener {
    public final AbbreviationActivity activity;
    public final int index;

    public AbbreviationClickListener(AbbreviationActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Every index other than 0 runs the query, so a new button needs its own case placed
        // before default.
        switch (index) {
            case 0:
                AbbreviationActivity.performBackClick(activity, view);
                break;
            default:
                AbbreviationActivity.performQueryClick(activity, view);
                break;
        }
    }
}
