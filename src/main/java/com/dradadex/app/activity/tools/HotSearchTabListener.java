/*
 * Reloads the hot-search list when a tab is picked.
 */
package com.dradadex.app.activity.tools;

import com.google.android.material.tabs.TabLayout;

/**
 * The hot-search tabs: a tab chosen selects its list and loads it again.
 */
public final class HotSearchTabListener implements TabLayout.OnTabSelectedListener {
    public final HotSearchActivity activity;
    public final int index;

    public HotSearchTabListener(HotSearchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tab position is stored before autoRefresh so that the refresh loads the new tab's
        // list.
        HotSearchActivity.setPosition(activity, tab.getPosition());
        activity.binding.srl.autoRefresh();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting the current tab does nothing, so it does not reload.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
