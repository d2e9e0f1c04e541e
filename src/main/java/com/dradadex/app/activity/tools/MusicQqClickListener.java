package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * Click listener for MusicQqActivity that routes a click by mode: 0 goes back, 1 searches, and any
 * other value opens the more action.
 */
public final class MusicQqClickListener implements View.OnClickListener {
    public final MusicQqActivity activity;
    public final int mode;

    public MusicQqClickListener(MusicQqActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Values outside 0 and 1 all reach onMoreClick.
        switch(mode) {
            case 0: MusicQqActivity.onBackClick(activity, v); break;
            case 1: MusicQqActivity.onSearchClick(activity, v); break;
            default: MusicQqActivity.onMoreClick(activity, v); break;
        }
    }
}
