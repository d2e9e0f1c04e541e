/*
 * Defers one of three TwoFragment steps so it can run later, for example when posted to a handler
 * or view. The index chosen at construction picks the step: 0 sets up the view pager, 1 marks the
 * current page as viewed, and any other value loads the pages.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentTwoBinding;

public final class TwoFragmentRunnable implements Runnable {
    
    public final int index;
    public final TwoFragment fragment;
    public final FragmentTwoBinding binding;

    public TwoFragmentRunnable(TwoFragment twoFragment, FragmentTwoBinding fragmentTwoBinding, int i) {
        this.index = i;
        this.fragment = twoFragment;
        this.binding = fragmentTwoBinding;
    }

    @Override
    public final void run() {
        int i = this.index;
        TwoFragment twoFragment = this.fragment;
        switch (i) {
            case 0:
                TwoFragment.initViewPager(twoFragment, this.binding);
                return;
            case 1:
                TwoFragment.markCurrentPageViewed(twoFragment, this.binding);
                return;
            // Every index other than 0 and 1 loads the pages.
            default:
                TwoFragment.loadPages(twoFragment, this.binding);
                return;
        }
    }
}
