/*
 * Serves as one click listener for three dialogs, selected by kind. Kind 0 forwards to
 * BrowserHideActivity, kind 1 forwards to IconSearchActivity, and any other kind dismisses the
 * dialog and copies the text to the clipboard with a toast. first and extra are stored as Object
 * and Serializable and cast in onClick, so the arguments must match the kind.
 */
package com.dradadex.app.activity.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.xk.base.BaseActivity;
import com.dradadex.xk.databinding.DialogIconSearchBinding;
import com.dradadex.xk.utils.UiHelper;

import java.io.Serializable;
import java.util.HashMap;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Context context;
    public final Serializable extra;

    /**
     * This constructor fixes kind to 2, so its clicks always take the copy branch.
     */
    public DialogClickListener(AlertDialog alertDialog, Context context, String str) {
        this.kind = 2;
        this.first = alertDialog;
        this.context = context;
        this.extra = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BrowserHideActivity.onDialogClick((BrowserHideActivity) this.context, (AlertDialog) this.first,
                        (String) this.extra, view);
                return;
            case 1:
                IconSearchActivity.onDialogClick((IconSearchActivity) this.context, (DialogIconSearchBinding) this.first,
                        (HashMap) this.extra, view);
                return;
            // The default branch covers kind 2 and every unlisted value.
            default:
                AlertDialog alertDialog = (AlertDialog) this.first;
                String str2 = (String) this.extra;
                alertDialog.dismiss();
                ClipboardManager clipboardManager2 = (ClipboardManager) this.context.getSystemService(UiHelper.decryptString(""));
                ClipData clip = ClipData.newPlainText(UiHelper.decryptString(""), str2);
                clipboardManager2.setPrimaryClip(clip);
                Toast.makeText(this.context, UiHelper.decryptString(""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing checks the types here. A mismatch between kind and the stored objects throws
     * ClassCastException only when the view is clicked.
     */
    public DialogClickListener(BaseActivity activity, Object obj, Serializable listener, int type) {
        this.kind = type;
        this.context = activity;
        this.first = obj;
        this.extra = listener;
    }
}
