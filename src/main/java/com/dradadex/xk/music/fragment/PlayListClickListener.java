package com.dradadex.xk.music.fragment;

import com.dradadex.xk.databinding.FragmentPlaylistBinding;

/**
 * Forwards play and delete actions for a playlist entry to static helpers on PlayListFragment,
 * passing the view binding along.
 */
public final class PlayListClickListener implements PlayListActions.ActionCallback, PlayListActions.SecondaryActionListener {
    public final PlayListFragment fragment;

    public final FragmentPlaylistBinding binding;

    public PlayListClickListener(PlayListFragment fragment, FragmentPlaylistBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onPlay(PlayListData.Entry item) {
        PlayListFragment.playEntry(fragment, binding, item);
    }

    @Override
    public void onDelete(PlayListData.Entry item) {
        PlayListFragment.deleteEntry(fragment, binding, item);
    }
}
