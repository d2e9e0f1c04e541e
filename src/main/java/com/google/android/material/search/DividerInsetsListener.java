/*
 * Window insets listener that keeps a layout's left and right margins equal to two fixed base
 * values plus the insets on that side. The insets come from the system bars and the display
 * cutout, and the margins are recomputed on every insets dispatch. The insets are returned
 * unconsumed, so child views still receive them.
 */
package com.google.android.material.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * target must be a MarginLayoutParams when set as an insets listener.
 */
public final class DividerInsetsListener implements OnApplyWindowInsetsListener {

    public final Object target;

    public final int paddingStart;
    public final int paddingEnd;

    /**
     * The two ints come before target.
     */
    public DividerInsetsListener(int paddingStart, int paddingEnd, Object target) {
        this.target = target;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // SearchView's divider: its margins keep clear of the system bars and the display cutout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.target;
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Each margin is rebuilt from its base value, not added to the old margin, so repeated
        // dispatches do not pile up. For example, a base of 16 with a left bar inset of 48 gives
        // 64.
        layoutParams.leftMargin = this.paddingStart + bars.left;
        layoutParams.rightMargin = this.paddingEnd + bars.right;
        return insets;
    }
}
