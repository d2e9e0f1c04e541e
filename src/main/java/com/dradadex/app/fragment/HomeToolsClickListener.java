/*
 * One listener class covers ten home tool actions. The index fixed at construction selects which
 * static HomeToolsFragment handler receives the fragment and the clicked view.
 */
package com.dradadex.app.fragment;

import android.view.View;

public final class HomeToolsClickListener implements View.OnClickListener {

    public final int index;
    public final HomeToolsFragment fragment;

    public HomeToolsClickListener(HomeToolsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Indexes 0 to 8 each have their own handler. Every other value, negatives included, falls to
     * the default and goes to onIptvClick.
     */
    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                HomeToolsFragment.onFetchClick(fragment, view);
                break;
            case 1:
                HomeToolsFragment.onBrowserClick(fragment, view);
                break;
            case 2:
                HomeToolsFragment.onVideoWallpaperClick(fragment, view);
                break;
            case 3:
                HomeToolsFragment.onToolsClick(fragment, view);
                break;
            case 4:
                HomeToolsFragment.onVideoSearchClick(fragment, view);
                break;
            case 5:
                HomeToolsFragment.onAvatarClick(fragment, view);
                break;
            case 6:
                HomeToolsFragment.onGameClick(fragment, view);
                break;
            case 7:
                HomeToolsFragment.onWallpaperClick(fragment, view);
                break;
            case 8:
                HomeToolsFragment.onShortVideoClick(fragment, view);
                break;
            default:
                HomeToolsFragment.onIptvClick(fragment, view);
        }
    }
}
