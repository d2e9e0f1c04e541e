/*
 * Routes a click on a view inside an app-details dialog to a static AppDetailsActivity handler,
 * passing along the activity, the dialog and a string captured when the listener was built. Kind 0
 * goes to the download handler and any other kind to the open-link handler.
 */
package com.dradadex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AppDetailsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each instance always routes to the same handler.
     */
    public final int kind;
    public final AppDetailsActivity activity;
    public final AlertDialog dialog;
    public final String value;
    public AppDetailsClickListener(AppDetailsActivity appDetailsActivity, AlertDialog alertDialog, String str, int i) {
        this.kind = i;
        this.activity = appDetailsActivity;
        this.dialog = alertDialog;
        this.value = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppDetailsActivity.callAriaDownloadClick(this.activity, this.dialog, this.value, view);
                return;
            default:
                AppDetailsActivity.callOpenLinkClick(this.activity, this.dialog, this.value, view);
                return;
        }
    }
}
