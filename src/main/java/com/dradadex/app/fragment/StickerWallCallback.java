package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentWallBinding;

/**
 * 贴纸墙回调接口实现
 * 处理下拉刷新和加载更多
 */
public final class StickerWallCallback implements
        FragmentListeners.OnRefreshListener,
        FragmentListeners.LoadMoreListener {
    public final StickerFragment stickerFragment;
    public final FragmentWallBinding wallBinding;

    /**
     * One instance serves both pull-to-refresh and load-more for the same fragment and binding.
     */
    public StickerWallCallback(final StickerFragment fragment, final FragmentWallBinding binding) {
        this.stickerFragment = fragment;
        this.wallBinding = binding;
    }

    @Override
    public void onRefresh(final CallbackHolder.LoadSuccessCallback cb) {
        // The callback is passed through unchanged, and the static helper decides when to invoke
        // it.
        StickerFragment.refresh(this.stickerFragment, this.wallBinding, cb);
    }

    @Override
    public void onLoadMore(final CallbackHolder.LoadSuccessCallback cb) {
        StickerFragment.loadMore(this.stickerFragment, this.wallBinding, cb);
    }
}
