/*
 * Click listener that forwards a view click to GameSearchActivity: mode 0 goes back, and any other
 * mode runs the search.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class GameSearchClickListener implements View.OnClickListener {
    public final GameSearchActivity activity;
    public final int mode;

    public GameSearchClickListener(GameSearchActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Unlisted modes fall to default, so any value except 0 behaves as the search button.
        switch (mode) {
            case 0:
                GameSearchActivity.goBack(activity, v);
                break;
            default:
                GameSearchActivity.onSearchClick(activity, v);
                break;
        }
    }
}
