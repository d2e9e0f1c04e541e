/*
 * Serves as both the load-more and the refresh listener of a refresh layout. Each event is
 * forwarded, together with the stored fragment and binding, to the matching static GameFragment
 * method, which does the actual work.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentMovieBinding;

public final class GameActionListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public final GameFragment fragment;
    public final FragmentMovieBinding binding;

    public GameActionListener(GameFragment fragment, FragmentMovieBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        GameFragment.onLoadMore(fragment, binding, refreshLayout);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        GameFragment.onRefresh(fragment, binding, refreshLayout);
    }
}
