package com.dradadex.app.activity.tools;

import com.google.android.material.tabs.TabLayout;

/**
 * The video-detail tabs: a tab chosen loads its episode list from the page already read.
 */
public final class VideoTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final ResultHandler handler;
    public final String page;

    public VideoTabSelectedListener(ResultHandler handler, String page) {
        this.handler = handler;
        this.page = page;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        VideoDetailsActivity.callSetListmap((VideoDetailsActivity) handler.target, page, String.valueOf(tab.getText()), tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
