/*
 * Routes clicks for WallpaperSearchActivity by kind. Kind 0 calls onBackClick, and every other
 * kind calls onSearchClick, so one listener class serves the toolbar and the search action.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class WallpaperSearchClickListener implements View.OnClickListener {
    public final int kind;
    public final WallpaperSearchActivity activity;

    public WallpaperSearchClickListener(WallpaperSearchActivity activity, int type) {
        this.kind = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WallpaperSearchActivity.onBackClick(this.activity, view);
                return;
            default:
                WallpaperSearchActivity.onSearchClick(this.activity, view);
                return;
        }
    }
}
