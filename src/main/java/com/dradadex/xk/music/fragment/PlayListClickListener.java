/*
 * Connects the refresh layout's pull-to-refresh and load-more gestures to two static handlers on
 * PlayListFragment. Each handler receives the fragment, its playlist binding and the RefreshLayout
 * that fired.
 */
package com.dradadex.xk.music.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dradadex.xk.databinding.FragmentPlaylistBinding;

public final class PlayListClickListener implements OnRefreshListener, OnLoadMoreListener {
    public final PlayListFragment fragment;

    public final FragmentPlaylistBinding binding;

    public PlayListClickListener(PlayListFragment fragment, FragmentPlaylistBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(RefreshLayout item) {
        // Pull-down refresh is routed to playEntry.
        PlayListFragment.playEntry(fragment, binding, item);
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
        // Load-more at the list end is routed to deleteEntry with the same arguments.
        PlayListFragment.deleteEntry(fragment, binding, item);
    }
}
