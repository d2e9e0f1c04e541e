/*
 * Handles a dialog button or list choice, routing by kind code to removing a favorite, choosing a
 * source in FirstActivity or StartActivity, or, for any other kind, opening a second dialog that
 * asks for a number. The data object's type depends on the kind: a HashMap for 0, a String array
 * for 1 and 2, and a DialogEditBinding otherwise. The context must be the matching activity.
 */
package com.dradadex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.databinding.DialogEditBinding;

import java.util.HashMap;

import app.dialog.DialogEditWatcher;
import dialogs.DialogShowListener;
import crypto.StringDecoder;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object data;

    public final Context context;

    public DialogClickHandler(Context context, Object object, int i) {
        this.kind = i;
        this.context = context;
        this.data = object;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                FavoritesActivity.removeFavorite((FavoritesActivity) this.context, (HashMap) this.data, dialogInterface, i);
                return;
            case 1:
                FirstActivity.onSourceChosen((FirstActivity) this.context, (String[]) this.data, dialogInterface, i);
                return;
            case 2:
                StartActivity.onSourceChosen((StartActivity) this.context, (String[]) this.data, dialogInterface, i);
                return;
            default:
                DialogEditBinding dialogEditBinding = (DialogEditBinding) this.data;
                final Context context = this.context;
                // Both buttons get null listeners here; DialogShowListener, attached below,
                // receives the dialog and the binding once the dialog is shown.
                AlertDialog alertDialog = new MaterialAlertDialogBuilder(context).setPositiveButton(StringDecoder.decode("cf165f1b1b64"), null).setNegativeButton(StringDecoder.decode("cd3a4920006e"), null).create();
                alertDialog.setTitle(StringDecoder.decode("c03f7d1f1b642e0d609d4449"));
                alertDialog.setMessage(StringDecoder.decode("c017480225483f27463e067d26307013237505356c030360390e51021650cd5350853d68d65650840d62322e73"));
                alertDialog.setView(dialogEditBinding.getRoot());
                dialogEditBinding.textInputLayout.setHint(StringDecoder.decode("c017480f067d263070b14449fc356c"));
                // The keyboard is set to numbers, and the watcher is called on each edit of the
                // field.
                dialogEditBinding.textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                dialogEditBinding.textInputEditText.addTextChangedListener(new DialogEditWatcher(dialogEditBinding, 1));
                alertDialog.setOnShowListener(new DialogShowListener(1, context, alertDialog, dialogEditBinding));
                // The dialog is shown first; its window attributes are then edited and handed to
                // WindowHelper together with the scale style.
                alertDialog.show();
                WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
                // Width is nine tenths of the screen in whole tenths: 1080 px gives 108 * 9 = 972,
                // and 1085 px also gives 972 because the division truncates.
                attributes.width = (context.getResources().getDisplayMetrics().widthPixels / 10) * 9;
                WindowHelper.applyAttributes(alertDialog, attributes, R.style.MyDialogScale);
                return;
        }
    }
}
