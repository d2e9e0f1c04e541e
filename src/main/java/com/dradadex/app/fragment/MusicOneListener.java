package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentMusicOneBinding;

/**
 * onPrepared runs load-more and onComplete runs refresh. The success callback is passed through
 * unchanged for the fragment to call.
 */
public final class MusicOneListener
        implements FragmentListeners.OnRefreshListener, FragmentListeners.LoadMoreListener {

    public final MusicOneFragment fragment;
    public final FragmentMusicOneBinding binding;

    public MusicOneListener(MusicOneFragment fragment, FragmentMusicOneBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onPrepared(CallbackHolder.LoadSuccessCallback loadSuccessCallback) {
        MusicOneFragment.onLoadMore(fragment, binding, loadSuccessCallback);
    }

    @Override
    public void onComplete(CallbackHolder.LoadSuccessCallback loadSuccessCallback) {
        MusicOneFragment.onRefresh(fragment, binding, loadSuccessCallback);
    }
}
