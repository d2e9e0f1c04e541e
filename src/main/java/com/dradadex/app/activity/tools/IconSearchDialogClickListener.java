/*
 * Dismisses an icon search dialog on click, choosing how by a mode fixed at construction.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class IconSearchDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;

    public IconSearchDialogClickListener(AlertDialog dialog,int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                IconSearchActivity.dismissDialog(dialog, view);
                break;
            // Modes 1 to 17 have no case of their own and, like any unlisted value, close the
            // dialog directly. Only mode 0 goes through IconSearchActivity.dismissDialog with the
            // clicked view.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            default:
                dialog.dismiss();
                break;
        }
    }
}
