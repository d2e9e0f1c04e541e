/*
 * On tab selection, passes the stored title, the tab's text and its position to
 * VideoDetailsActivity.callSetListmap; unselect and reselect do nothing.
 */
package com.dradadex.app.activity.tools;

public final class VideoTabSelectListener implements com.google.android.material.tabs.TabLayout.OnTabSelectedListener {

    public final ResultHandler owner;
    public final String title;

    public VideoTabSelectListener(ResultHandler owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
        // The owner's target is cast to VideoDetailsActivity without a check, and String.valueOf
        // turns a null tab text into the string "null".
        VideoDetailsActivity.callSetListmap((VideoDetailsActivity) owner.target, title,
                String.valueOf(tab.getText()), tab.getPosition());
    }

    @Override
    public final void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }
}
