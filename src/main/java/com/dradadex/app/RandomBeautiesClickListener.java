/*
 * Maps a click to RandomBeautiesActivity by the id set at construction. Id 0 calls goBack, 1 calls
 * refreshVideo and any other id calls onSaveClick, each with the activity and the clicked view.
 */
package com.dradadex.app;

import android.view.View;

public final class RandomBeautiesClickListener implements View.OnClickListener {

  public final int switchId;
  public final RandomBeautiesActivity activity;

  public RandomBeautiesClickListener(RandomBeautiesActivity activity, int switchId) {
    this.switchId = switchId;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.switchId) {
      case 0:
        RandomBeautiesActivity.goBack(this.activity, view);
        break;
      case 1:
        RandomBeautiesActivity.refreshVideo(this.activity, view);
        break;
      default:
        RandomBeautiesActivity.onSaveClick(this.activity, view);
    }
  }
}
