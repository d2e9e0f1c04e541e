/*
 * Forwards a dialog button press to one of five static StartActivity handlers chosen by kind: the
 * two backup prompt buttons, an exit confirmation, and retry or exit on a no-network dialog.
 */
package com.dradadex.app;

import android.content.DialogInterface;

public final class StartDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final StartActivity owner;

    public StartDialogClickListener(StartActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any kind other than 0 to 3 reaches the no-network exit handler.
        switch (kind) {
            case 0:
                StartActivity.onBackupPositiveClick(owner, dialog, which);
                return;
            case 1:
                StartActivity.onBackupNegativeClick(owner, dialog, which);
                return;
            case 2:
                StartActivity.onExitClicked(owner, dialog, which);
                return;
            case 3:
                StartActivity.onNoNetworkRetryClick(owner, dialog, which);
                return;
            default:
                StartActivity.onNoNetworkExitClick(owner, dialog, which);
                return;
        }
    }
}
