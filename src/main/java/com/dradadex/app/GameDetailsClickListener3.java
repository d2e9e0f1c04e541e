/*
 * One listener class serves both callbacks of the download-link chooser dialog, and kind, fixed at
 * construction, decides which of GameDetailsActivity's two static handlers gets the tap.
 */
package com.dradadex.app;

import android.content.DialogInterface;

/**
 * 游戏详情的下载链接选择框：0 选中一条，其他为确定
 */
public final class GameDetailsClickListener3 implements DialogInterface.OnClickListener {
    public final GameDetailsActivity activity;
    public final int kind;

    public GameDetailsClickListener3(GameDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 goes to the confirm handler, and which is passed on unchanged in
        // both cases.
        if (kind == 0) {
            GameDetailsActivity.dispatchDownloadLinkSelected(which, dialog, activity);
        } else {
            GameDetailsActivity.dispatchDownloadLinkConfirmed(which, dialog, activity);
        }
    }
}
