/*
 * Sends pull-to-refresh and load-more events from a SmartRefreshLayout to static loaders on
 * AppListFragment. Each loader gets the fragment, its view binding and the layout that raised the
 * event.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentAppListBinding;

public final class AppListFragmentListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    /**
     * Both fields are set once at construction, so one listener always serves the same fragment
     * and binding.
     */
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public AppListFragmentListener(AppListFragment fragment, FragmentAppListBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout rl) {
        // A refresh goes to runInitTask rather than to the paging loader used by onLoadMore.
        AppListFragment.runInitTask(this.fragment, this.binding, rl);
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout rl) {
        AppListFragment.loadNextPage(this.fragment, this.binding, rl);
    }
}
