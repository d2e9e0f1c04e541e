/*
 * Connects a refresh layout's pull-to-refresh and load-more events to static handlers on
 * AvatarFragament. The fragment and binding captured at construction are passed along with each
 * event's layout.
 */
package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentAvatarBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class AvatarFragmentCallback implements OnLoadMoreListener, OnRefreshListener {
    
    public final AvatarFragament fragment;
    public final FragmentAvatarBinding binding;

    public AvatarFragmentCallback(AvatarFragament avatarFragament, FragmentAvatarBinding fragmentAvatarBinding) {
        this.fragment = avatarFragament;
        this.binding = fragmentAvatarBinding;
    }

    @Override
    public void onLoadMore(RefreshLayout loadSuccessCallback) {
        AvatarFragament.onLoadMore(this.fragment, this.binding, loadSuccessCallback);
    }

    @Override
    public void onRefresh(RefreshLayout loadSuccessCallback) {
        AvatarFragament.onRefresh(this.fragment, this.binding, loadSuccessCallback);
    }
}
