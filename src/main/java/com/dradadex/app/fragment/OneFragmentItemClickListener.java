/*
 * Adapts BaseItemListener item clicks to OneFragment's link handlers. The item is cast to a
 * HashMap and passed on with the view and position. Type 0 selects openLink, and any other type
 * selects the view-context variant.
 */
package com.dradadex.app.fragment;

import android.view.View;

import com.dradadex.xk.base.BaseItemListener;

import java.util.HashMap;

public final class OneFragmentItemClickListener implements BaseItemListener {
    public final OneFragment fragment;
    public final int type;

    public OneFragmentItemClickListener(OneFragment oneFragment, int i) {
        this.type = i;
        this.fragment = oneFragment;
    }

    @Override
    public final void onItemClick(View view, int i, Object obj) {
        switch (this.type) {
            case 0:
                // The item must be a HashMap, or the cast throws ClassCastException.
                OneFragment.openLink(this.fragment, view, (HashMap) obj, i);
                return;
            default:
                OneFragment.openLinkWithViewContext(this.fragment, view, (HashMap) obj, i);
                return;
        }
    }
}
