/*
 * One click listener class shared by several search controls. The mode fixed at construction picks
 * which static SearchActivity handler receives the owner and the clicked view.
 */
package com.dradadex.app;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchActivity owner;

    public SearchClickListener(SearchActivity searchActivity, int i) {
        this.mode = i;
        this.owner = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SearchActivity.hideSwitchPanel(this.owner, view);
                return;
            case 1:
                SearchActivity.showSwitchPanel(this.owner, view);
                return;
            // Any mode other than 0 or 1 runs the search button handler.
            default:
                SearchActivity.onSearchButtonClick(this.owner, view);
                return;
        }
    }
}
