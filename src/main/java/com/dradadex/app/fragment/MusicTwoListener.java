/*
 * Connects the refresh layout's pull-to-refresh and load-more events to MusicTwoFragment's static
 * refresh and loadMore methods. Each call passes the fragment, its view binding and the
 * RefreshLayout that raised the event.
 */
package com.dradadex.app.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;

public final class MusicTwoListener
        implements OnRefreshListener, OnLoadMoreListener {

    public final MusicTwoFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public MusicTwoListener(MusicTwoFragment fragment, FragmentMusicTwoBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(RefreshLayout loadSuccessCallback) {
        // The listener keeps no paging state itself; all of it stays on the fragment, which is
        // passed explicitly.
        MusicTwoFragment.loadMore(fragment, binding, loadSuccessCallback);
    }

    @Override
    public void onRefresh(RefreshLayout loadSuccessCallback) {
        MusicTwoFragment.refresh(fragment, binding, loadSuccessCallback);

    }
}
