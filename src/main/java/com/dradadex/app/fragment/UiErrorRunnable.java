/*
 * Holds the binding and type so the failure can be shown later, when this is run on the UI thread.
 */
package com.dradadex.app.fragment;

import android.view.View;

import com.dradadex.xk.databinding.FragmentAppListBinding;

/**
 * Shows the app list's failure on the UI thread: the refresh ends as failed and the retry layout
 * shows. Type 1 (the list request failed) also hides the list.
 */
public final class UiErrorRunnable implements Runnable {
    public final FragmentAppListBinding binding;
    public final int type;

    public UiErrorRunnable(FragmentAppListBinding binding, int type) {
        this.binding = binding;
        this.type = type;
    }

    @Override
    public void run() {
        // false ends the refresh animation as failed rather than successful.
        binding.srl.finishRefresh(false);
        binding.layout.setVisibility(View.VISIBLE);
        // Other types leave the list visible, so rows already shown stay under the retry layout.
        if (type == 1) {
            binding.rv.setVisibility(View.GONE);
        }
    }
}
