/*
 * Carries a fragment and two ints, and on run passes them to a badge update chosen by kind. Kind 0
 * calls FiveFragment.applySideBadge, and any other value calls TwoFragment.updateBadge.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.base.BaseFragment;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final BaseFragment fragment;
    public final int first;
    public final int second;

    public DelayedRunnable(BaseFragment fragment, int first, int second, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // The fragment is cast to match the kind, so a kind that doesn't fit the fragment's class
        // throws ClassCastException.
        switch(kind) {
            case 0:
                FiveFragment.applySideBadge((FiveFragment) fragment, first, second);
                break;
            default:
                TwoFragment.updateBadge((TwoFragment) fragment, first, second);
                break;
        }
    }
}
