/*
 * Forwards a dialog button click to DecibelActivity, passing the activity, the dialog and the
 * clicked view. Mode 0 calls onSettingsClick and any other mode calls onCancelClick, so one class
 * serves both buttons.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DecibelDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DecibelActivity activity;
    public final AlertDialog dialog;

    public DecibelDialogClickListener(DecibelActivity decibelActivity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = decibelActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                DecibelActivity.onSettingsClick(activity, dialog, view);
                break;
            }
            default:
                DecibelActivity.onCancelClick(activity, dialog, view);
                break;
        }
    }
}
