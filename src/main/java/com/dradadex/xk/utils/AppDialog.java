/*
 * Shows a confirm dialog through a small builder: setMessage stores the text, then setCallback
 * builds a Material alert from it and shows it at once, so the message must be set before the
 * callback.
 */
package com.dradadex.xk.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A message dialog with OK and cancel; OK goes to the callback.
 */
public final class AppDialog {

    public static final class DialogBuilder {
        public final Context context;
        public String message;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        // The callback is the last step, so setting it shows the dialog.
        public DialogBuilder setCallback(DialogInterface.OnClickListener callback) {
            // Cancel has no listener, so it only closes the dialog; the callback runs only for OK.
            new MaterialAlertDialogBuilder(context).setMessage(message).setPositiveButton(android.R.string.ok, callback).setNegativeButton(android.R.string.cancel, null).show();
            return this;
        }
    }
}
