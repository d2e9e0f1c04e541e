/*
 * Routes a click to one of four static handlers, picked by the kind value fixed at construction,
 * so one listener class serves the StartActivity and FourFragment password sheets, the
 * IconSearchActivity export dialog and MusicKgActivity song taps. Each handler casts the three
 * untyped slots back to its own types, so the values given at construction must match the kind.
 */
package com.dradadex.app;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradadex.app.activity.tools.IconSearchActivity;
import com.dradadex.app.activity.tools.MusicKgActivity;
import com.dradadex.xk.databinding.DialogIconSearchBinding;
import com.dradadex.xk.databinding.DialogPasswordBinding;
import com.dradadex.app.fragment.FourFragment;

import java.util.HashMap;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * 0, 1 and 2 pick their own handlers; any other value, negative included, falls through to the
     * FourFragment handler.
     */
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Takes arg2 before arg1, unlike the field order, so callers must pass values in this
     * parameter order to land in the slots each handler casts.
     */
    public ClickDispatcher(Object owner, Object arg2, Object arg1, Object arg3, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.arg3 = arg3;
    }

    /**
     * Fixes kind at 2; songId, requestHash and dialogTitle fill arg1, arg2 and arg3 in the order
     * case 2 passes them on.
     */
    public ClickDispatcher(MusicKgActivity activity, String songId, String requestHash, String dialogTitle) {
        this.kind = 2;
        this.owner = activity;
        this.arg1 = songId;
        this.arg2 = requestHash;
        this.arg3 = dialogTitle;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                StartActivity.onPasswordConfirm((StartActivity) owner, (DialogPasswordBinding) arg2, (String) arg1, (BottomSheetDialog) arg3, view);
                return;
            case 1:
                IconSearchActivity.invokeExportSave((IconSearchActivity) owner, (AlertDialog) arg2, (DialogIconSearchBinding) arg1, (HashMap) arg3, view);
                return;
            case 2:
                MusicKgActivity.onSongClick((MusicKgActivity) owner, (String) arg1, (String) arg2, (String) arg3, view);
                return;
            default:
                FourFragment.confirmSetPassword((FourFragment) owner, (DialogPasswordBinding) arg2, (SharedPreferences) arg1, (BottomSheetDialog) arg3, view);
                return;
        }
    }
}
