/*
 * Runs per-screen setup when an AlertDialog is shown, passing the stored activity and dialog to
 * RandomBeautiesActivity.onDialogShow in mode 0 or to DecibelActivity.onDialogShow otherwise.
 */
package com.dradadex.app;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.app.activity.tools.DecibelActivity;
import com.dradadex.xk.base.BaseActivity;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final int mode;
    public final BaseActivity activity;
    public final AlertDialog dialog;

    public DialogShowListener2(BaseActivity baseActivity, AlertDialog alertDialog, int i) {
        this.mode = i;
        this.activity = baseActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                // The casts require mode 0 to be paired with a RandomBeautiesActivity and any
                // other mode with a DecibelActivity; a mismatched activity throws
                // ClassCastException when the dialog shows.
                RandomBeautiesActivity.onDialogShow((RandomBeautiesActivity) this.activity, this.dialog, dialogInterface);
                return;
            default:
                DecibelActivity.onDialogShow((DecibelActivity) this.activity, this.dialog, dialogInterface);
                return;
        }
    }
}
