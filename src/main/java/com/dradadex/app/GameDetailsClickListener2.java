/*
 * One click listener class for GameDetailsActivity, whose mode picks which static dispatch method
 * receives the stored activity and the clicked view.
 */
package com.dradadex.app;

import android.view.View;

public final class GameDetailsClickListener2 implements View.OnClickListener {
    public final int mode;
    public final GameDetailsActivity activity;

    public GameDetailsClickListener2(GameDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameDetailsActivity activity = this.activity;
        // Modes 0 to 3 map to the back, favorite, share and download-links handlers; 4 and any
        // value outside 0 to 3 go to the preview-image handler.
        switch (mode) {
            case 0:
                GameDetailsActivity.dispatchBackClick(activity, v);
                return;
            case 1:
                GameDetailsActivity.dispatchFavoriteClick(activity, v);
                return;
            case 2:
                GameDetailsActivity.dispatchShareClick(activity, v);
                return;
            case 3:
                GameDetailsActivity.dispatchDownloadLinksClick(activity, v);
                return;
            default:
                GameDetailsActivity.dispatchPreviewImageClick(activity, v);
                return;
        }
    }
}
