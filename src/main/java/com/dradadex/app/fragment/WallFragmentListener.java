package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentWallBinding;

/**
 * Sends the refresh layout's two gestures to static WallFragment loaders and passes the layout on
 * so the loader can finish it.
 */
public final class WallFragmentListener
        implements FragmentListeners.ActionCallback, FragmentListeners.SecondaryActionListener {

    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallFragmentListener(WallFragment fragment, FragmentWallBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(CallbackHolder.RefreshLayout refreshLayout) {
        WallFragment.loadMorePage(this.fragment, this.binding, refreshLayout);
    }

    @Override
    public void onLoadMore(CallbackHolder.RefreshLayout refreshLayout) {
        WallFragment.loadFirstPage(this.fragment, this.binding, refreshLayout);
    }
}
