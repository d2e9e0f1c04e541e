/*
 * Sends a click to LanzouFolderActivity's onRefreshClick for id 0 and to onLayoutToggleClick for
 * any other id, passing the activity and the clicked view.
 */
package com.dradadex.app;

import android.view.View;

public final class LanzouFolderClickListener implements View.OnClickListener {

  public final int switchId;
  public final LanzouFolderActivity activity;

  public LanzouFolderClickListener(LanzouFolderActivity activity, int switchId) {
    this.switchId = switchId;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.switchId) {
      case 0:
        LanzouFolderActivity.onRefreshClick(this.activity, view);
        break;
      default:
        LanzouFolderActivity.onLayoutToggleClick(this.activity, view);
    }
  }
}
