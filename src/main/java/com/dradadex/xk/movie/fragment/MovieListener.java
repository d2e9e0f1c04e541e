/*
 * Connects the refresh layout's pull-to-refresh and load-more gestures to the movie fragment. Each
 * event passes the fragment, its view binding and the layout that fired it to the fragment's
 * static handlers, which do the actual work.
 */
package com.dradadex.xk.movie.fragment;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.dradadex.xk.databinding.FragmentMovieBinding;

public final class MovieListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final MovieFragment fragment;
    public final FragmentMovieBinding binding;

    public MovieListener(MovieFragment fragment, FragmentMovieBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        MovieFragment.loadMoreData(fragment, binding, refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        MovieFragment.refreshData(fragment, binding, refreshLayout);
    }
}
