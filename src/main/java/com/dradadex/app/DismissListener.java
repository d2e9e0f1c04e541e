/*
 * Runs an activity-specific routine when a dialog closes, passing the stored index and the dialog
 * along.
 */
package com.dradadex.app;

import android.content.DialogInterface;

import com.dradadex.xk.base.BaseActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {

  public final int switchId;
  public final BaseActivity activity;
  public final int index;

  public DismissListener(BaseActivity activity, int index, int switchId) {
    this.switchId = switchId;
    this.activity = activity;
    this.index = index;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // The activity is cast according to the id. Id 0 must be built with an AppDetailsActivity and
    // any other id with a GameDetailsActivity, or the cast throws ClassCastException on dismiss.
    switch (this.switchId) {
      case 0:
        AppDetailsActivity.callRestoreStatusBarColor((AppDetailsActivity) this.activity, this.index, dialog);
        break;
      default:
        GameDetailsActivity gameActivity = (GameDetailsActivity) this.activity;
        GameDetailsActivity.dispatchPreviewDismissed(this.index, dialog, gameActivity);
    }
  }
}
