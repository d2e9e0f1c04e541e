package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentMusicTwoBinding;

/**
 * onPrepared runs loadMore and onComplete runs refresh. The callback is passed through unchanged.
 */
public final class MusicTwoListener
        implements FragmentListeners.OnRefreshListener, FragmentListeners.LoadMoreListener {

    public final MusicTwoFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public MusicTwoListener(MusicTwoFragment fragment, FragmentMusicTwoBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onPrepared(CallbackHolder.LoadSuccessCallback loadSuccessCallback) {
        MusicTwoFragment.loadMore(fragment, binding, loadSuccessCallback);
    }

    @Override
    public void onComplete(CallbackHolder.LoadSuccessCallback loadSuccessCallback) {
        MusicTwoFragment.refresh(fragment, binding, loadSuccessCallback);

    }
}
