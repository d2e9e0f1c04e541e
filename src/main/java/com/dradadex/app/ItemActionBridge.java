/*
 * Adapts the item-click interface to two static AppDetailsActivity handlers, picking one by kind
 * and reordering the arguments so the item comes before the position.
 */
package com.dradadex.app;

import android.view.View;

import java.util.HashMap;

public final class ItemActionBridge implements com.dradadex.xk.base.BaseItemListener {
    public final int kind;
    public final AppDetailsActivity activity;

    public ItemActionBridge(AppDetailsActivity appDetailsActivity, int kind) {
        this.kind = kind;
        this.activity = appDetailsActivity;
    }

    @Override // com.dradadex.xk.base.BaseItemListener
    public final void onItemClick(View view, int position, Object obj) {
        // Only kind 0 reaches the recommend handler; any other kind uses callItemClick. obj must
        // be a HashMap or the cast throws.
        switch (this.kind) {
            case 0:
                AppDetailsActivity.callRecommendItemClick(this.activity, view, (HashMap) obj, position);
                return;
            default:
                AppDetailsActivity.callItemClick(this.activity, view, (HashMap) obj, position);
                return;
        }
    }
}
