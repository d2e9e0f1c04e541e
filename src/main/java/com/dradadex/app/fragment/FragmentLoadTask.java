/*
 * Wraps one of ThreeFragment's two static loading steps as a Runnable so it can be handed to a
 * thread or handler; the mode given at construction picks the step.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentThreeBinding;

/**
 * ThreeFragment's two steps: mode 0 builds the tab fragments (off the UI thread), mode 1 sets up
 * the pager with them.
 */
public final class FragmentLoadTask implements Runnable {
    public final ThreeFragment fragment;
    public final FragmentThreeBinding binding;
    public final int mode;

    public FragmentLoadTask(ThreeFragment fragment, FragmentThreeBinding binding, int mode) {
        this.fragment = fragment;
        this.binding = binding;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ThreeFragment.loadTabs(fragment, binding);
        } else {
            ThreeFragment.setupViewPager(fragment, binding);
        }
    }
}
