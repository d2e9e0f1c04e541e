/*
 * Routes a click on a view inside a bottom-sheet dialog to one of several static handlers, chosen
 * by the integer given at construction, so one listener class serves many sheets. The captured
 * dialog is passed to the chosen handler together with the clicked view.
 */
package com.dradadex.app;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradadex.app.fragment.FourFragment;
import com.dradadex.app.fragment.SniffAudioFragment;
import com.dradadex.xk.music.activity.MusicActivity;

public final class BottomSheetClickListener implements View.OnClickListener {

  public final int switchId;
  public final BottomSheetDialog dialog;

  public BottomSheetClickListener(BottomSheetDialog dialog, int switchId) {
    this.switchId = switchId;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    // Ids 7 and 8 only dismiss the dialog. Any id outside 0 to 10, negative ones included, falls
    // to the default music handler, so a wrong id still runs that handler rather than failing.
    switch (this.switchId) {
      case 0:
        LanzouFolderActivity.onLanzouSheetClick(this.dialog, view);
        break;
      case 1:
        MainActivity.dismissDialogOther(this.dialog, view);
        break;
      case 2:
        MainActivity.dismissDialogAlt(this.dialog, view);
        break;
      case 3:
        MainActivity.dismissDialog(this.dialog, view);
        break;
      case 4:
        FourFragment.dismissVerifySheet(this.dialog, view);
        break;
      case 5:
        FourFragment.dismissSetPasswordSheet(this.dialog, view);
        break;
      case 6:
        FourFragment.dismissChangePasswordSheet(this.dialog, view);
        break;
      case 7:
        this.dialog.dismiss();
        break;
      case 8:
        this.dialog.dismiss();
        break;
      case 9:
        SniffAudioFragment.onSniffClick(this.dialog, view);
        break;
      case 10:
        MusicActivity.onMusicClick(this.dialog, view);
        break;
      default:
        MusicActivity.onMusicAltClick(this.dialog, view);
    }
  }
}
