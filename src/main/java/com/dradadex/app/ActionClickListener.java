/*
 * Routes a view click to one of two dialog handlers chosen by the type given at construction: 0
 * goes to AppDetailsActivity, and every other value goes to GameDetailsActivity.
 */
package com.dradadex.app;

import android.app.Dialog;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
  public final int type;
  public final Dialog dialog;

  public ActionClickListener(Dialog dialog, int type) {
    this.type = type;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    switch (type) {
      case 0:
          AppDetailsActivity.callDismissDialogClick(dialog, view);
          return;
      default:
          GameDetailsActivity.dispatchDismissPreviewDialog(dialog, view);
        return;
    }
  }
}
