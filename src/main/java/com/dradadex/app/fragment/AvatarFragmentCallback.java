package com.dradadex.app.fragment;

import com.dradadex.xk.databinding.FragmentAvatarBinding;

import callbackholder.LoadSuccessCallback;
import fragmentlisteners.ActionCallback;
import fragmentlisteners.SecondaryActionListener;

/**
 * Forwards refresh and load-more events to AvatarFragament's static handlers, adding the binding.
 * The LoadSuccessCallback is passed through unchanged.
 */
public final class AvatarFragmentCallback implements ActionCallback, SecondaryActionListener {
    
    public final AvatarFragament fragment;
    public final FragmentAvatarBinding binding;

    public AvatarFragmentCallback(AvatarFragament avatarFragament, FragmentAvatarBinding fragmentAvatarBinding) {
        this.fragment = avatarFragament;
        this.binding = fragmentAvatarBinding;
    }

    @Override
    public void onLoadMore(LoadSuccessCallback loadSuccessCallback) {
        AvatarFragament.onLoadMore(this.fragment, this.binding, loadSuccessCallback);
    }

    @Override
    public void onRefresh(LoadSuccessCallback loadSuccessCallback) {
        AvatarFragament.onRefresh(this.fragment, this.binding, loadSuccessCallback);
    }
}
