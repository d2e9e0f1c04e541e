/*
 * On each ViewPager2 page selection, calls the superclass and then TwoFragment.clearBadge with the
 * position, so the badge of the chosen tab is cleared.
 */
package com.dradadex.app.fragment;

import androidx.viewpager2.widget.ViewPager2;

public final class TwoPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final TwoFragment fragment;

    public TwoPageChangeListener(TwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        TwoFragment.clearBadge(fragment,position);
    }
}
