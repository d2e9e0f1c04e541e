/*
 * Adapts the refresh library's pull-to-refresh and load-more callbacks to the static onRefresh and
 * onLoadMore methods of HlxSqAppFragment. Each call receives the fragment, its view binding and
 * the layout that fired the event.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentMusicTwoBinding;

public final class HlxSqRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final FragmentMusicTwoBinding binding;
    public final HlxSqAppFragment fragment;

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        HlxSqAppFragment.onLoadMore(this.fragment, this.binding, refreshLayout);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        HlxSqAppFragment.onRefresh(this.fragment, this.binding, refreshLayout);
    }

    /**
     * One instance can be registered for both listener interfaces.
     */
    public HlxSqRefreshListener(HlxSqAppFragment hlxSqAppFragment, FragmentMusicTwoBinding fragmentMusicTwoBinding) {
        this.fragment = hlxSqAppFragment;
        this.binding = fragmentMusicTwoBinding;
    }
}
