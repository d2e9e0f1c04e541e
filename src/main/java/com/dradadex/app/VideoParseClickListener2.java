/*
 * Routes a click to one of five VideoParseActivity handlers by the id fixed at construction. Ids 0
 * to 3 go to navigation, the speed popup, the proportion popup and parsing, and any other id
 * reaches onPasteClick. Each handler gets the activity and the clicked view, so one class can
 * serve several buttons.
 */
package com.dradadex.app;

import android.view.View;

public final class VideoParseClickListener2 implements View.OnClickListener {

  public final int switchId;
  public final VideoParseActivity activity;

  public VideoParseClickListener2(VideoParseActivity activity, int switchId) {
    this.switchId = switchId;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.switchId) {
      case 0:
        VideoParseActivity.onNavigationClick(this.activity, view);
        break;
      case 1:
        VideoParseActivity.showSpeedPopup(this.activity, view);
        break;
      case 2:
        VideoParseActivity.showProportionPopup(this.activity, view);
        break;
      case 3:
        VideoParseActivity.onParseClick(this.activity, view);
        break;
      default:
        VideoParseActivity.onPasteClick(this.activity, view);
    }
  }
}
