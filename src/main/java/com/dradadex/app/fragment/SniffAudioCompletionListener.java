/*
 * Reacts to a MediaPlayer finishing. Types 0 and 1 simply close the bottom sheet, and any other
 * type hands the dialog and player to SniffAudioFragment.onPlaybackComplete.
 */
package com.dradadex.app.fragment;

import android.media.MediaPlayer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SniffAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BottomSheetDialog dialog;
    public final int type;

    public SniffAudioCompletionListener(BottomSheetDialog bottomSheetDialog, int i) {
        this.type = i;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Types 0 and 1 behave the same here; only the default branch does more than dismiss.
        switch (this.type) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                SniffAudioFragment.onPlaybackComplete(this.dialog, mediaPlayer);
                return;
        }
    }
}
