/*
 * Forwards a dialog button or list click to one of two static GameDetailsActivity dispatchers,
 * with the chosen index, the dialog and the activity. Id 0 picks dispatchDownloadLinkSelected and
 * any other id picks dispatchDownloadLinkConfirmed.
 */
package com.dradadex.app;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

  public final int switchId;
  public final GameDetailsActivity activity;

  public DialogButtonListener(GameDetailsActivity activity, int switchId) {
    this.switchId = switchId;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (this.switchId) {
      case 0:
        GameDetailsActivity.dispatchDownloadLinkSelected(which, dialog, this.activity);
        break;
      default:
        GameDetailsActivity.dispatchDownloadLinkConfirmed(which, dialog, this.activity);
    }
  }
}
