package com.dradadex.app.activity.tools;

import android.view.View;

/**
 * Click listener for HistoryActivity: mode 0 forwards the click to the back handler, and every
 * other mode opens the date picker.
 */
public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryActivity activity;
    
    public final int mode;

    public HistoryClickListener(HistoryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: HistoryActivity.onBackClick(activity, v); break;
            default: HistoryActivity.showDatePicker(activity, v); break;
        }
    }
}
