/*
 * A smooth scroller for RecyclerView that, given a target position, scrolls until that item's top
 * lines up with the top of the list rather than stopping as soon as the item is visible.
 */
package com.dradadex.app.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls the list until the target item sits at the top.
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
