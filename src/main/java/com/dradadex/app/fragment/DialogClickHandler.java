/*
 * Serves as one click listener for three different buttons and picks the action by the kind value
 * fixed at construction. Kinds 0 and 1 pass the password dialog's binding, a string, the
 * SharedPreferences and the bottom sheet to FourFragment's remove-password or change-password
 * handler. Any other kind passes an alert dialog and three strings to
 * BrowserHideActivity.startDownload. The handler keeps no state beyond the six constructor values,
 * and it passes the clicked view through.
 */
package com.dradadex.app.fragment;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradadex.app.activity.tools.BrowserHideActivity;
import com.dradadex.xk.databinding.DialogPasswordBinding;

public final class DialogClickHandler implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0, 1, or any other value for the download case.
     */
    public final int kind;

    /**
     * The Object fields are cast according to kind only inside onClick. Values whose types don't
     * match the kind fail with ClassCastException when the button is clicked, not when the handler
     * is built.
     */
    public final Object extra2;

    public final Object content;

    public final Object extra;

    public final String text;

    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:
            {
                FourFragment fourFragment = (FourFragment) this.owner;
                DialogPasswordBinding dialogPasswordBinding = (DialogPasswordBinding) this.content;
                String str = this.text;
                SharedPreferences sharedPreferences = (SharedPreferences) this.extra;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.extra2;
                FourFragment.confirmRemovePassword(fourFragment, dialogPasswordBinding, str, sharedPreferences, bottomSheetDialog, view);
                return;
            }
            case 1:
            {
                FourFragment fourFragment = (FourFragment) this.owner;
                DialogPasswordBinding dialogPasswordBinding = (DialogPasswordBinding) this.content;
                String str = this.text;
                SharedPreferences sharedPreferences = (SharedPreferences) this.extra;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.extra2;
                FourFragment.confirmChangePassword(fourFragment, dialogPasswordBinding, str, sharedPreferences, bottomSheetDialog, view);
                return;
            }
            default: {
                BrowserHideActivity browserHideActivity = (BrowserHideActivity) this.owner;
                AlertDialog alertDialog = (AlertDialog) this.content;
                String stringExtra = this.text;
                String str = (String) this.extra;
                String str2 = (String) this.extra2;
                BrowserHideActivity.startDownload(browserHideActivity, alertDialog, stringExtra, str, str2, view);
                return;
            }
        }
    }

    /**
     * Arguments come in as owner, content, text, extra, extra2, kind. Callers must supply types
     * that match the casts onClick makes for the chosen kind.
     */
    public DialogClickHandler(Object obj, Object obj2, String str, Object obj3, Object obj4,
                              int i10) {
        this.kind = i10;
        this.owner = obj;
        this.content = obj2;
        this.text = str;
        this.extra = obj3;
        this.extra2 = obj4;
    }
}
