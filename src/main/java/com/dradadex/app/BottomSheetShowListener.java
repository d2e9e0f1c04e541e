/*
 * Picks which static routine runs when a bottom-sheet dialog is shown, by the id given at
 * construction. It forwards both the captured dialog and the DialogInterface that the framework
 * passes to onShow.
 */
package com.dradadex.app;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradadex.app.fragment.FourFragment;
import com.dradadex.xk.music.activity.MusicActivity;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

  public final int switchId;
  public final BottomSheetDialog dialog;

  public BottomSheetShowListener(BottomSheetDialog dialog, int switchId) {
    this.switchId = switchId;
    this.dialog = dialog;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    // Only ids 0 to 3 are matched explicitly, so any other id, not just 4, reaches the default
    // music handler.
    switch (this.switchId) {
      case 0:
        StartActivity.onPasswordSheetShow(this.dialog, dialogInterface);
        break;
      case 1:
        FourFragment.expandBottomSheet(this.dialog, dialogInterface);
        break;
      case 2:
        MusicActivity.onMusicSheetShown(this.dialog, dialogInterface);
        break;
      case 3:
        MusicActivity.onMusicSheetShownAlt(this.dialog, dialogInterface);
        break;
      default:
        MusicActivity.onMusicSheetShownOther(this.dialog, dialogInterface);
    }
  }
}
