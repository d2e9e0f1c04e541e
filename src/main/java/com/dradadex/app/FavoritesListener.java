/*
 * Bridges list and refresh callbacks to FavoritesActivity's static handlers. A pull-to-refresh
 * goes to invokeRefresh, while an item click opens the details for kind 1 or shows the delete
 * dialog for any other kind. Item data is cast to HashMap, so the list must hold maps.
 */
package com.dradadex.app;

import android.view.View;

import com.dradadex.xk.base.BaseItemActionListener;
import com.dradadex.xk.base.BaseItemListener;

import java.util.HashMap;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class FavoritesListener implements OnRefreshListener, BaseItemListener, BaseItemActionListener {
    public final int kind;
    public final FavoritesActivity activity;
    public FavoritesListener(FavoritesActivity favoritesActivity, int i) {
        this.kind = i;
        this.activity = favoritesActivity;
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        switch (this.kind) {
            case 1:
                FavoritesActivity.invokeOpenDetails(this.activity, view, (HashMap) object, position);
                return;
            default:
                FavoritesActivity.invokeShowDeleteDialog(this.activity, view, (HashMap) object, position);
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Refresh ignores the kind, so every instance refreshes the same way.
        FavoritesActivity.invokeRefresh(activity, layout);
    }
}
