/*
 * Groups the button listeners of AppDialog message dialogs; CallbackDispatcher closes the message
 * dialog and then moves the permission flow forward.
 */
package com.dradadex.xk.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Callbacks of AppDialog's message dialogs.
 */
public final class DialogCallbacks {

    /**
     * Kind 10: the permission dialog's message was confirmed, so the permission dialog closes
     * and the root check runs (PermissionDialogClickListener's second mode).
     */
    public static final class CallbackDispatcher implements DialogInterface.OnClickListener {
        public final int kind;
        public final AlertDialog dialog;
        public final Context context;
        public final boolean cancelable;

        public CallbackDispatcher(int kind, AlertDialog dialog, Context context, boolean cancelable) {
            this.kind = kind;
            this.dialog = dialog;
            this.context = context;
            this.cancelable = cancelable;
        }

        @Override
        public void onClick(DialogInterface messageDialog, int which) {
            messageDialog.dismiss();
            // A fresh listener is built around the stored dialog and context and invoked directly
            // with a null view, as if its button had been tapped; the message dialog is already
            // dismissed by then.
            new PermissionDialogClickListener(dialog, context).onClick(null);
        }
    }
}
