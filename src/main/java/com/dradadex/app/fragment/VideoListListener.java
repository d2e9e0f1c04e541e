/*
 * Connects the refresh layout's refresh and load-more events to VideoListFragment's static refresh
 * and loadMore methods. Each call passes the fragment, its view binding and the RefreshLayout that
 * raised the event.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentVideoListBinding;

public final class VideoListListener
        implements com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    public final VideoListFragment fragment;
    public final FragmentVideoListBinding binding;

    public VideoListListener(VideoListFragment fragment, FragmentVideoListBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout callback) {
        VideoListFragment.loadMore(fragment, binding, callback);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout callback) {
        VideoListFragment.refresh(fragment, binding, callback);
    }
}
