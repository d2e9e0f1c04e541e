/*
 * Arms an AutoTransition on the given view group, so that layout changes made right after the call
 * animate instead of jumping.
 */
package com.dradadex.app;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

/**
 * 界面里接着要变的视图：先开始过渡，变化就有动画
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void onTipHide(ViewGroup root) {
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
    }
}
