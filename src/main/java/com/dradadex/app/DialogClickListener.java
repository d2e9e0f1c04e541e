/*
 * Routes a dialog button click by mode: 0 goes to FavoritesActivity.invokeDismissDialog and any
 * other value to GameDetailsActivity.dispatchDialogCancel, passing the dialog and button index
 * unchanged.
 */
package com.dradadex.app;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                FavoritesActivity.invokeDismissDialog(dialogInterface, which);
                return;
            default:
                GameDetailsActivity.dispatchDialogCancel(dialogInterface, which);
                return;
        }
    }
}
