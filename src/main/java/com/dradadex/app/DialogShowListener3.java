/*
 * Show listener for a bottom sheet built by MainActivity; once the sheet is shown, it forwards the
 * captured dialog, its DialogInformBinding and the firing DialogInterface to one of two static
 * MainActivity handlers.
 */
package com.dradadex.app;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradadex.xk.databinding.DialogInformBinding;

public final class DialogShowListener3 implements DialogInterface.OnShowListener {
    public final int mode;
    public final MainActivity activity;
    public final BottomSheetDialog dialog;
    public final DialogInformBinding binding;

    public DialogShowListener3(MainActivity activity, BottomSheetDialog dialog, DialogInformBinding binding, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        BottomSheetDialog dialog2 = this.dialog;
        DialogInformBinding binding = this.binding;
        // Mode 0 uses the alternate handler; every other value, negatives included, takes the
        // default one.
        switch (mode) {
            case 0:
                MainActivity.onSheetShownExpandAlt(this.activity, dialog2, binding, dialog);
                return;
            default:
                MainActivity.onSheetShownExpand(this.activity, dialog2, binding, dialog);
                return;
        }
    }
}
