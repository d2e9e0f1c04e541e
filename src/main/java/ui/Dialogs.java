/*
 * Builds a Material alert with one message and an OK button; the null listener leaves the button
 * only closing the dialog, and showAlertDialog is the same builder under a second name.
 */
package ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * 只有一段话和一个确定按钮的提示框，调用方自己 show()
 */
public final class Dialogs {
    private Dialogs() {
    }

    public static AlertDialog showMessage(Context context, CharSequence message) {
        return new MaterialAlertDialogBuilder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
    }

    public static AlertDialog showAlertDialog(Context context, CharSequence message) {
        return showMessage(context, message);
    }
}
