/*
 * Serves the permission dialog's buttons. Every kind dismisses the dialog first, and only kind 15
 * goes on to open this app's details page in system settings.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Buttons of the permission dialog: 14 closes it, 15 closes it and opens the app's settings page,
 * where the permission is granted.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    public DialogButtonListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before starting settings means the dialog is already gone when the user comes
        // back.
        dialog.dismiss();
        if (kind == 15) {
            // Uri.fromParts builds a package: URI naming this app, which
            // ACTION_APPLICATION_DETAILS_SETTINGS needs to open the right page.
            // FLAG_ACTIVITY_NEW_TASK lets the view's context start it even when that context is
            // not an activity.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", view.getContext().getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }
    }
}
