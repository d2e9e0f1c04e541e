/*
 * Routes pull-to-refresh and load-more events from the refresh layout to the search fragment's
 * static handlers. Each event carries the fragment, its view binding and the layout that triggered
 * it, mirroring the movie listener but aimed at the search fragment.
 */
package com.dradadex.xk.movie.fragment;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.dradadex.xk.databinding.FragmentMovieBinding;

public final class MovieSearchListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final MovieSearchFragment searchFragment;
    public final FragmentMovieBinding binding;

    public MovieSearchListener(MovieSearchFragment searchFragment, FragmentMovieBinding binding) {
        this.searchFragment = searchFragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        MovieSearchFragment.loadMoreData(searchFragment, binding, refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        MovieSearchFragment.refreshData(searchFragment, binding, refreshLayout);
    }
}
