package com.dradadex.xk.movie.fragment;

import androidx.annotation.NonNull;

import refresh.RefreshLayout;

import com.dradadex.xk.databinding.FragmentMovieBinding;

public final class MovieListener implements refreshlistener.ActionCallback, refreshlistener.SecondaryActionListener {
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
