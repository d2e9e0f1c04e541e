/*
 * Routes a click to one of five static MainActivity handlers chosen by kind, passing the stored
 * activity, the stored bottom sheet dialog and the clicked view.
 */
package com.dradadex.app;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Holds no state beyond the three constructor values, so each button needs its own instance with
 * its own kind.
 */
public final class BottomSheetClickListener2 implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final BottomSheetDialog dialog;

    public BottomSheetClickListener2(MainActivity mainActivity, BottomSheetDialog bottomSheetDialog, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 3 map to their own handlers; every other value, including 4 and negatives,
        // goes to openUrlDismissOnError.
        switch (this.kind) {
            case 0:
                MainActivity.openUrlDismissOnErrorAlt(this.activity, this.dialog, view);
                return;
            case 1:
                MainActivity.openUrlDismissIfSet(this.activity, this.dialog, view);
                return;
            case 2:
                MainActivity.openUrlDismissIfSetAlt(this.activity, this.dialog, view);
                return;
            case 3:
                MainActivity.openUrlDismissIfSetThird(this.activity, this.dialog, view);
                return;
            default:
                MainActivity.openUrlDismissOnError(this.activity, this.dialog, view);
                return;
        }
    }
}
