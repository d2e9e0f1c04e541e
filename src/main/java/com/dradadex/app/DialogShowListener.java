/*
 * Attaches click handlers to a dialog's buttons once the dialog is shown, and type picks which
 * wiring runs. Most types pass the dialog, the target and the extra payload to a static method on
 * the owning class. Types 3 and 5 set the buttons' listeners here. The fields are untyped, so each
 * type relies on the caller passing objects of the classes its case casts to; otherwise onShow
 * throws ClassCastException.
 */
package com.dradadex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.arialyy.aria.core.common.AbsEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lxj.easyadapter.PayloadClickDispatcher;
import com.dradadex.app.activity.tools.DialogClickListener;
import com.dradadex.app.activity.tools.IconSearchDialogClickListener;
import com.dradadex.xk.adapter.DownAdapter;
import com.dradadex.xk.databinding.DialogTextBinding;
import com.dradadex.xk.movie.activity.MovieDetailsActivity;
import com.dradadex.music.notification.MusicPlayerManager;

import java.util.HashMap;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final int type;
  public final AppCompatDialog dialog;
  public final Object target;
  public final Object extra;

  /**
   * Fixes type at 5. The context and text are later handed to the positive button's
   * DialogClickListener.
   */
  public DialogShowListener(AlertDialog dialog, Context context, String text) {
    this.type = 5;
    this.dialog = dialog;
    this.target = context;
    this.extra = text;
  }

  /**
   * This runs on show because AlertDialog.getButton only returns the buttons after the dialog has
   * been shown. A listener set on the button itself replaces the dialog's own click handling, so
   * the dialog is not dismissed unless the new listener dismisses it.
   */
  @Override
  public void onShow(DialogInterface dialogInterface) {
    switch (type) {
      case 0:
        AppDetailsActivity.callBindDialogButtons((AppDetailsActivity) target, (AlertDialog) dialog, (String) extra, dialogInterface);
        return;
      case 1:
        GameDetailsActivity.dispatchDialogShown((GameDetailsActivity) target, (AlertDialog) dialog, (String) extra, dialogInterface);
        return;
      case 2:
        LanzouFolderActivity.bindFolderButtons((LanzouFolderActivity) target, (BottomSheetDialog) dialog, (DialogTextBinding) extra, dialogInterface);
        return;
      case 3: {
        MusicPlayerManager manager = (MusicPlayerManager) target;
        AlertDialog alertDialog = (AlertDialog) dialog;
        videoparse.ParseResult result = (videoparse.ParseResult) extra;
        View button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        View button1 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        View button2 = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // The positive and neutral buttons share ParseDialogClickListener, with types 0 and 1.
        // Both types dismiss the dialog, then either open the player or copy the parse result
        // text.
        button.setOnClickListener(new ParseDialogClickListener(manager, alertDialog, result, 0));
        button1.setOnClickListener(new PayloadClickDispatcher(5, manager, result));
        button2.setOnClickListener(new ParseDialogClickListener(manager, alertDialog, result, 1));
        return;
      }
      case 4:
        DownAdapter.bindAdapterDialog((DownAdapter) target, (AlertDialog) dialog, (AbsEntity) extra, dialogInterface);
        return;
      case 5: {
        AlertDialog alertDialog = (AlertDialog) dialog;
        Context context = (Context) target;
        String text = (String) extra;
        View button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        View button1 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setOnClickListener(new DialogClickListener(alertDialog, context, text));
        button1.setOnClickListener(new IconSearchDialogClickListener(alertDialog, 1));
        return;
      }
      // Covers type 6 and any other type not listed above.
      default:
        MovieDetailsActivity.onDialogShown((MovieDetailsActivity) target, (AlertDialog) dialog, (HashMap) extra, dialogInterface);
        return;
    }
  }

  /**
   * General constructor: target, dialog and extra must be of the classes that the case for type
   * casts them to.
   */
  public DialogShowListener(Object target, AppCompatDialog dialog, Object extra, int type) {
    this.type = type;
    this.target = target;
    this.dialog = dialog;
    this.extra = extra;
  }
}
