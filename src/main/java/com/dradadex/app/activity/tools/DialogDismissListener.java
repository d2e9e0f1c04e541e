/*
 * Routes a dialog dismissal to the screen that opened the dialog, chosen by the kind code fixed at
 * construction. Kinds 0 to 2, and the default case for any other value outside 0 to 4, call the
 * host's own onDialogDismiss. Kinds 3 and 4 reach a music fragment through a MusicPlayCallback's
 * owner and stop its player there. target must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
package com.dradadex.app.activity.tools;

import android.content.DialogInterface;

import com.dradadex.app.fragment.MusicOneFragment;
import com.dradadex.app.fragment.MusicPlayCallback;
import com.dradadex.app.fragment.MusicTwoFragment;
import com.dradadex.app.fragment.MusicTwoLoadCallback;
import com.dradadex.app.fragment.SniffAudioFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                MusicKgActivity.onDialogDismiss(((MusicKgActivity)target), dialog);
                break;
            case 1:
                MusicNeteaseActivity.onDialogDismiss(((MusicNeteaseActivity)target), dialog);
                break;
            case 2:
                MusicQqActivity.onDialogDismiss(((MusicQqActivity)target), dialog);
                break;
            case 3:
                MusicPlayCallback callback3 = (MusicPlayCallback)target;
                MusicOneFragment fragment = (MusicOneFragment)callback3.owner;
                // Resets the fragment's player and drops any pending post of its runnable, so that
                // runnable does not run again against a reset player.
                MusicOneFragment.getMediaPlayer(fragment).reset();
                MusicOneFragment.getHandler(fragment).removeCallbacks(MusicOneFragment.getRunnable(fragment));
                break;
            case 4:
                MusicPlayCallback callback4 = (MusicPlayCallback)target;
                // Here the owner is a MusicTwoLoadCallback, one link further from the fragment
                // than in kind 3.
                MusicTwoFragment fragment2 = ((MusicTwoLoadCallback)callback4.owner).fragment;
                MusicTwoFragment.getMediaPlayer(fragment2).reset();
                MusicTwoFragment.getHandler(fragment2).removeCallbacks(MusicTwoFragment.getRunnable(fragment2));
                break;
            default:
                SniffAudioFragment.onDialogDismiss(((SniffAudioFragment)target), dialog);
                break;
        }
    }
}
