/*
 * Passes a ThreeFragment and its binding to one of two static setup steps. Kind 0 loads the tabs,
 * and any other kind sets up the view pager.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentThreeBinding;

public final class ThreeFragmentRunnable implements Runnable {
    public final int kind;
    public final ThreeFragment three;
    public final FragmentThreeBinding binding;

    public ThreeFragmentRunnable(ThreeFragment three, FragmentThreeBinding binding, int threeFragmentRunnable) {
        this.kind = threeFragmentRunnable;
        this.three = three;
        this.binding = binding;
    }

    @Override
    public void run() {
        if(this.kind != 0) {
            ThreeFragment.setupViewPager(three, binding);
        } else {
            ThreeFragment.loadTabs(three, binding);
        }
    }
}
