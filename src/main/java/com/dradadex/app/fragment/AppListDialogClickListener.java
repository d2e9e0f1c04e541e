/*
 * Routes clicks from a dialog back into AppListFragment, choosing the handler by a mode fixed at
 * construction, so one listener class serves two dialog roles.
 */
package com.dradadex.app.fragment;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器
 */
public final class AppListDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AppListFragment appListFragment;

    public AppListDialogClickListener(final AppListFragment fragment, final int mode) {
        this.mode = mode;
        this.appListFragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // Mode 0 sends the click to route selection; every other value, not only 1, falls through
        // to the dismissal handler.
        if (this.mode == 0) {
            AppListFragment.onRouteSelected(this.appListFragment, dialogInterface, i);
            return;
        }
        AppListFragment.onRouteDialogDismissed(this.appListFragment, dialogInterface, i);
    }
}
