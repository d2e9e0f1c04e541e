/*
 * Connects the refresh layout's pull-to-refresh and load-more events to MusicOneFragment's static
 * handlers. Each handler gets the fragment, its view binding and the RefreshLayout that raised the
 * event.
 */
package com.dradadex.app.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dradadex.xk.databinding.FragmentMusicOneBinding;

public final class MusicOneListener
        implements OnRefreshListener, OnLoadMoreListener {

    public final MusicOneFragment fragment;
    public final FragmentMusicOneBinding binding;

    public MusicOneListener(MusicOneFragment fragment, FragmentMusicOneBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(RefreshLayout loadSuccessCallback) {
        // The handlers are static and take the fragment explicitly, so this listener holds no
        // state beyond its two final references.
        MusicOneFragment.onLoadMore(fragment, binding, loadSuccessCallback);
    }

    @Override
    public void onRefresh(RefreshLayout loadSuccessCallback) {
        MusicOneFragment.onRefresh(fragment, binding, loadSuccessCallback);
    }
}
