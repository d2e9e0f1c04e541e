/*
 * Keeps a staggered grid tidy by asking its layout manager to reassign spans on every change of
 * scroll state.
 */
package com.dradadex.app.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class SpanInvalidateScrollListener extends RecyclerView.OnScrollListener {

    public final StaggeredGridLayoutManager layoutManager;

    public SpanInvalidateScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * invalidateSpanAssignments makes the manager recompute each item's column on the next layout,
     * which closes gaps left by items of differing size.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        layoutManager.invalidateSpanAssignments();
    }
}
