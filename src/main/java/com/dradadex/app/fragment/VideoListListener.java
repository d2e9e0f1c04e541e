package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentVideoListBinding;

/**
 * onPrepared runs loadMore and onComplete runs refresh, each passing along the callback the
 * fragment must call.
 */
public final class VideoListListener
        implements FragmentListeners.OnRefreshListener, FragmentListeners.LoadMoreListener {

    public final VideoListFragment fragment;
    public final FragmentVideoListBinding binding;

    public VideoListListener(VideoListFragment fragment, FragmentVideoListBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onPrepared(CallbackHolder.LoadSuccessCallback callback) {
        VideoListFragment.loadMore(fragment, binding, callback);
    }

    @Override
    public void onComplete(CallbackHolder.LoadSuccessCallback callback) {
        VideoListFragment.refresh(fragment, binding, callback);
    }
}
