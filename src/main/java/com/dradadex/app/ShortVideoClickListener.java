/*
 * Click listener shared by three short video controls. Mode 0 goes to the navigation handler, mode
 * 1 to the load handler and any other mode to the paste handler, each a static method of
 * ShortVideoActivity.
 */
package com.dradadex.app;

import android.view.View;

public final class ShortVideoClickListener implements View.OnClickListener {
    public final int mode;
    public final ShortVideoActivity owner;

    public ShortVideoClickListener(ShortVideoActivity shortVideoActivity, int i) {
        this.mode = i;
        this.owner = shortVideoActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ShortVideoActivity.onNavigationClick(this.owner, view);
                return;
            case 1:
                ShortVideoActivity.onLoadClick(this.owner, view);
                return;
            default:
                ShortVideoActivity.onPasteClick(this.owner, view);
                return;
        }
    }
}
