/*
 * Dispatches a click to TaskActivity by the id fixed at construction. Id 0 calls onOpenUrlClick, 1
 * calls onSearchClick and any other id calls onBackClick, each with the activity and the clicked
 * view.
 */
package com.dradadex.app;

import android.view.View;

public final class TaskClickListener implements View.OnClickListener {

  public final int switchId;
  public final TaskActivity activity;

  public TaskClickListener(TaskActivity activity, int switchId) {
    this.switchId = switchId;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.switchId) {
      case 0:
        TaskActivity.onOpenUrlClick(this.activity, view);
        break;
      case 1:
        TaskActivity.onSearchClick(this.activity, view);
        break;
      default:
        TaskActivity.onBackClick(this.activity, view);
    }
  }
}
