/*
 * Routes a click to one of two static VideoSearchActivity handlers, chosen by the index given at
 * construction, so one class can serve several buttons.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * The video search screen's clicks: index 0 goes back, any other searches for the typed text.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final VideoSearchActivity activity;
    public final int index;

    public SearchClickListener(VideoSearchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 0, negatives included, reaches the search handler.
        switch (index) {
            case 0:
                VideoSearchActivity.callBackClick(activity, view);
                return;
            default:
                VideoSearchActivity.callSearchClick(activity, view);
        }
    }
}
