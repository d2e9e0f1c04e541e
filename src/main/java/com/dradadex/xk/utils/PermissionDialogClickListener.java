/*
 * Handles clicks for two dialog flows, chosen at construction by the order of the constructor
 * arguments. Mode 0 builds an app message dialog whose callback dispatcher gets the stored dialog
 * and context. Any other mode first dismisses the stored dialog. It then asks ShellUtils whether
 * root is available and, if so, runs a decoded command. Otherwise it shows a permission dialog
 * built from a layout binding, with decoded texts and two buttons.
 */
package com.dradadex.xk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dradadex.jzrjk.R;
import com.dradadex.app.WindowHelper;
import com.dradadex.app.activity.tools.DialogButtonListener;
import com.dradadex.xk.databinding.DialogPermissionBinding;

public final class PermissionDialogClickListener implements View.OnClickListener {
    // 0: show the message dialog, 1: dismiss and check root access
    public final int mode;
    public final Context context;
    public final AlertDialog dialog;

    /**
     * Context-first sets mode 0. The dialog-first overload below sets mode 1. Swapping the
     * arguments changes which branch runs.
     */
    public PermissionDialogClickListener(Context context, AlertDialog dialog) {
        this.mode = 0;
        this.context = context;
        this.dialog = dialog;
    }

    public PermissionDialogClickListener(AlertDialog dialog, Context context) {
        this.mode = 1;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                Context context;
                AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(context = this.context);
                builder.setMessage(UiHelper.decryptString("5f67627e756e6522367d7f776c7268726e69280b6467676e6a72727564797f7467657b646f73757b6e6a"));
                // The dispatcher is created with code 10 and false. Its behaviour depends on that
                // class, not on this listener.
                builder.setCallback(new DialogCallbacks.CallbackDispatcher(10, this.dialog, context, false));
                return;
            }
            default:
                this.dialog.dismiss();
                // This check runs a shell and waits for it to exit, so it blocks the calling
                // thread, here the click handler.
                if (ShellUtils.isRootAvailable()) {
                    ShellUtils.runCommand(crypto.StringDecoder.decode("4c41484d535a5a031253455041475b090247464641"));
                } else {
                    Context context = this.context;
                    DialogPermissionBinding binding = DialogPermissionBinding.inflate(LayoutInflater.from(context));
                    AlertDialog permissionDialog = new MaterialAlertDialogBuilder(context).setView(binding.getRoot()).create();
                    // The dialog is shown before its window attributes are edited, and the width
                    // change is then applied through WindowHelper together with the scale style.
                    permissionDialog.show();
                    WindowManager.LayoutParams attributes = permissionDialog.getWindow().getAttributes();
                    // Integer division first, so the width is a multiple of 8. For example, 1080
                    // px gives 1080/10*8 = 864, and 1085 px also gives 864.
                    attributes.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
                    WindowHelper.applyAttributes(permissionDialog, attributes, R.style.MyDialogScale);
                    binding.lottie.setAnimation(crypto.StringDecoder.decode("4d47504d4d0c14494c51"));
                    binding.title.setText(crypto.StringDecoder.decode("ce2167a26d504bc22b4e3a2059"));
                    binding.subTitle.setText(crypto.StringDecoder.decode("cd087e263c543516400b1173310443172a458b6d504bc22b4e3a20592f03608e6d504bc22b4e3a2059240c520d04580c0c74292a4c3912632e2b4e3a20592f0360390a6a3c184a033669023a49231b723a2371032d4e866d504bc22b4e3a2059263f54353b6e090b7225177e361f733e0f65382d4e3d3a7b1d3d5e333f45273b6e0b1b5e160d5000077f28197d"));
                    binding.button1.setText(crypto.StringDecoder.decode("cd3a4920006e"));
                    binding.button2.setText(crypto.StringDecoder.decode("cf165f1b1b64"));
                    // Both buttons get the new permission dialog plus a distinct code, 14 and 15.
                    // DialogButtonListener decides what each code does.
                    binding.button1.setOnClickListener(new DialogButtonListener(permissionDialog, 14));
                    binding.button2.setOnClickListener(new DialogButtonListener(permissionDialog, 15));
                }
                return;
        }
    }

}
