/*
 * Sends a click on the search screen to SearchAppActivity.onSearchClick in mode 0, or to
 * onBackClick otherwise, passing the activity and the clicked view.
 */
package com.dradadex.app;

import android.view.View;

public final class SearchAppClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchAppActivity activity;

    public SearchAppClickListener(SearchAppActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SearchAppActivity.onSearchClick(this.activity, view);
                return;
            default:
                SearchAppActivity.onBackClick(this.activity, view);
                return;
        }
    }
}
