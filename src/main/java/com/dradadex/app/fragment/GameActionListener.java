package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentMovieBinding;

/**
 * Routes the primary action to load-more and the secondary action to refresh. Both receive the
 * fragment, its binding and the layout that fired.
 */
public final class GameActionListener implements RefreshListeners.ActionCallback, RefreshListeners.SecondaryActionListener {

    public final GameFragment fragment;
    public final FragmentMovieBinding binding;

    public GameActionListener(GameFragment fragment, FragmentMovieBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onPrimaryAction(RefreshApi.RefreshLayout refreshLayout) {
        GameFragment.onLoadMore(fragment, binding, refreshLayout);
    }

    @Override
    public void onSecondaryAction(RefreshApi.RefreshLayout refreshLayout) {
        GameFragment.onRefresh(fragment, binding, refreshLayout);
    }
}
