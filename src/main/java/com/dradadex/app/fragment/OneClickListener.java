/*
 * Routes clicks for OneFragment: index 0 calls shareConfig, and any other index calls openSearch,
 * each receiving the fragment and the clicked view.
 */
package com.dradadex.app.fragment;

import android.view.View;

public final class OneClickListener implements View.OnClickListener {

    public final int index;
    public final OneFragment fragment;

    public OneClickListener(OneFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                OneFragment.shareConfig(fragment, view);
                break;
            default:
                OneFragment.openSearch(fragment, view);
        }
    }
}
