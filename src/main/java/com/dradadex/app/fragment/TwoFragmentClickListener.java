/*
 * One click listener class serves three TwoFragment actions, chosen by kind: 0 opens downloads, 1
 * opens search, and any other value reloads all data. The clicked view is passed through.
 */
package com.dradadex.app.fragment;

import android.view.View;

public final class TwoFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final TwoFragment fragment;

    public TwoFragmentClickListener(TwoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch(kind) {
            case 0:
                TwoFragment.openDownloads(fragment, view);
                break;
            case 1:
                TwoFragment.openSearch(fragment, view);
                break;
            default:
                TwoFragment.reloadAllData(fragment, view);
                break;
        }
    }
}
