/*
 * Bridges the refresh layout's pull-to-refresh and load-more events to static methods on
 * StickerFragment. Each call hands over the fragment, its wall binding and the RefreshLayout that
 * raised the event. One instance serves both listeners.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentWallBinding;

/**
 * 贴纸墙回调接口实现
 * 处理下拉刷新和加载更多
 */
public final class StickerWallCallback implements
        com.scwang.smart.refresh.layout.listener.OnRefreshListener,
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    /**
     * Fixed at construction; both callbacks pass the same fragment and binding on every event.
     */
    public final StickerFragment stickerFragment;
    public final FragmentWallBinding wallBinding;

    public StickerWallCallback(final StickerFragment fragment, final FragmentWallBinding binding) {
        this.stickerFragment = fragment;
        this.wallBinding = binding;
    }

    @Override
    public void onRefresh(final com.scwang.smart.refresh.layout.api.RefreshLayout cb) {
        StickerFragment.refresh(this.stickerFragment, this.wallBinding, cb);
    }

    @Override
    public void onLoadMore(final com.scwang.smart.refresh.layout.api.RefreshLayout cb) {
        StickerFragment.loadMore(this.stickerFragment, this.wallBinding, cb);
    }
}
