/*
 * Bridges the refresh layout's pull-to-refresh and load-more events to static methods on
 * HlxAppFragment. Each call hands over the fragment, its view binding and the RefreshLayout that
 * raised the event. One instance serves both listeners.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentMusicTwoBinding;

/**
 * 列表回调接口实现
 * 处理下拉刷新和加载更多
 */
public final class HlxMusicCallback implements
        com.scwang.smart.refresh.layout.listener.OnRefreshListener,
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    /**
     * Fixed at construction; both callbacks pass the same fragment and binding on every event.
     */
    public final HlxAppFragment hlxAppFragment;
    public final FragmentMusicTwoBinding musicBinding;

    public HlxMusicCallback(final HlxAppFragment fragment, final FragmentMusicTwoBinding binding) {
        this.hlxAppFragment = fragment;
        this.musicBinding = binding;
    }

    @Override
    public void onRefresh(final com.scwang.smart.refresh.layout.api.RefreshLayout cb) {
        HlxAppFragment.refresh(this.hlxAppFragment, this.musicBinding, cb);
    }

    @Override
    public void onLoadMore(final com.scwang.smart.refresh.layout.api.RefreshLayout cb) {
        HlxAppFragment.loadMore(this.hlxAppFragment, this.musicBinding, cb);
    }
}
