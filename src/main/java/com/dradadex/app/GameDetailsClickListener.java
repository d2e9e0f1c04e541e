/*
 * Click handler for a GameDetailsActivity dialog that holds the activity, the dialog and one
 * string. Mode 0 passes them with the clicked view to dispatchOpenLinkClick; any other mode passes
 * them to dispatchDownloadNowClick.
 */
package com.dradadex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class GameDetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final GameDetailsActivity activity;
    public final AlertDialog dialog;
    public final String text;

    public GameDetailsClickListener(GameDetailsActivity gameDetailsActivity, AlertDialog alertDialog, String str, int i) {
        this.mode = i;
        this.activity = gameDetailsActivity;
        this.dialog = alertDialog;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GameDetailsActivity.dispatchOpenLinkClick(this.activity, this.dialog, this.text, view);
                return;
            default:
                GameDetailsActivity.dispatchDownloadNowClick(this.activity, this.dialog, this.text, view);
                return;
        }
    }
}
