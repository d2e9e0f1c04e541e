/*
 * Sends a View click to one of LedActivity's static handlers, chosen by the index fixed at
 * construction: 0 calls handleBackClick, 1 handleTextColorClick, 2 handleBackColorClick, and any
 * other value handleShowClick. Each handler receives the activity and the clicked view.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class LedClickListener implements View.OnClickListener {

    public final int index;
    public final LedActivity activity;

    public LedClickListener(LedActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                LedActivity.handleBackClick(activity,view);
                break;
            case 1:
                LedActivity.handleTextColorClick(activity,view);
                break;
            case 2:
                LedActivity.handleBackColorClick(activity,view);
                break;
            // Negative indexes and those above 2 both end up here.
            default:
                LedActivity.handleShowClick(activity,view);
                break;
        }
    }
}
