/*
 * Routes one click to one of four FiveFragment actions, chosen by the type fixed at construction,
 * so a single listener class can serve several views.
 */
package com.dradadex.app.fragment;

import android.view.View;

public final class FiveClickListener implements View.OnClickListener {
    public final FiveFragment fragment;
    public final int type;

    public FiveClickListener(FiveFragment fiveFragment, int i) {
        this.type = i;
        this.fragment = fiveFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FiveFragment.reloadGames(this.fragment, view);
                return;
            case 1:
                FiveFragment.openLink(this.fragment, view);
                return;
            case 2:
                FiveFragment.openDownloads(this.fragment, view);
                return;
            // Any type other than 0, 1 or 2 opens search.
            default:
                FiveFragment.openSearch(this.fragment, view);
                return;
        }
    }
}
