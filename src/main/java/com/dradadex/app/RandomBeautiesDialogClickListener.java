/*
 * Handles clicks tied to an AlertDialog by passing the activity, the dialog and the clicked view
 * to downloadVideo for id 0, shareVideo for id 1 and copyToClipboard for any other id. Holding the
 * dialog reference lets a static handler reach the dialog the click came from.
 */
package com.dradadex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class RandomBeautiesDialogClickListener implements View.OnClickListener {

  public final int switchId;
  public final RandomBeautiesActivity activity;
  public final AlertDialog dialog;

  public RandomBeautiesDialogClickListener(RandomBeautiesActivity activity, AlertDialog dialog, int switchId) {
    this.switchId = switchId;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.switchId) {
      case 0:
        RandomBeautiesActivity.downloadVideo(this.activity, this.dialog, view);
        break;
      case 1:
        RandomBeautiesActivity.shareVideo(this.activity, this.dialog, view);
        break;
      default:
        RandomBeautiesActivity.copyToClipboard(this.activity, this.dialog, view);
    }
  }
}
