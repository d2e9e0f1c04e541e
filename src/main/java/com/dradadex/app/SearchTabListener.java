/*
 * Supplies tab setup callbacks to SearchActivity, sending each call to one of four title setters
 * by kind code: 0, 1 and 2 go to the first three and any other value to the fourth. The tab and
 * its position pass through unchanged.
 */
package com.dradadex.app;

import com.dradadex.app.TabListener;

public final class SearchTabListener implements TabListener {
    public final int kind;
    public final SearchActivity activity;

    public SearchTabListener(SearchActivity searchActivity, int i) {
        this.kind = i;
        this.activity = searchActivity;
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        switch (this.kind) {
            case 0:
                SearchActivity.setTabTitleFirst(this.activity, tab, i);
                return;
            case 1:
                SearchActivity.setTabTitleSecond(this.activity, tab, i);
                return;
            case 2:
                SearchActivity.setTabTitleThird(this.activity, tab, i);
                return;
            default:
                SearchActivity.setTabTitleFourth(this.activity, tab, i);
                return;
        }
    }
}
