/*
 * Sends the wall screen's refresh events to WallFragment: pull-to-refresh calls loadFirstPage and
 * load-more calls loadMorePage. Each call gets the fragment, its binding and the layout that
 * raised the event.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentWallBinding;

public final class WallFragmentListener
        implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    /**
     * Both fields are fixed at construction, so one listener always works on a single fragment and
     * its binding.
     */
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallFragmentListener(WallFragment fragment, FragmentWallBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        WallFragment.loadFirstPage(this.fragment, this.binding, refreshLayout);
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        WallFragment.loadMorePage(this.fragment, this.binding, refreshLayout);
    }
}
