/*
 * Serves as one completion listener for several players: the type code fixed at construction
 * decides how target is cast and which screen resets when playback ends. Code 0 and the default
 * branch pass control to static handlers on MusicKgActivity and MediaService. Codes 1 and 2 reach
 * the Netease or QQ activity through the callback object that holds it and reset its controls
 * inline. A target whose class does not match its code throws ClassCastException.
 */
package com.dradadex.app.activity.tools;

import android.media.MediaPlayer;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.databinding.ActivityMusicNeteaseBinding;
import com.dradadex.xk.databinding.ActivityMusicQqBinding;
import com.dradadex.music.notification.MediaService;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int type;

    public final Object target;

    public MediaCompletionListener(int t, Object i) {
        type = t;
        target = i;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (type) {
            default:
                MediaService.handleCompletion((MediaService) target, mp);
                break;
            case 0:
                MusicKgActivity.handleCompletion((MusicKgActivity) target, mp);
                break;
            case 1:
                // The reset shows the play icon, zeroes the progress bar and removes the handler's
                // update runnable so it no longer runs after playback ends.
                final MusicNeteaseActivity that1 = ((MusicNeteaseDetailCallback) target).activity;
                that1.binding.play.setImageResource(R.drawable.twotone_play_arrow_24);
                that1.binding.progressBar.setProgress(0);
                MusicNeteaseActivity.getHandler(that1).removeCallbacks(MusicNeteaseActivity.getUpdateRunnable(that1));
                if (MusicNeteaseActivity.getPlayerDialog(that1) != null) {
                    MusicNeteaseActivity.getProgressDialog(that1).dismiss();
                }
                break;
            case 2:
                // Same reset as code 1, applied to the QQ activity reached through its callback.
                final MusicQqActivity that = ((MusicQqCallback) target).activity;
                that.binding.play.setImageResource(R.drawable.twotone_play_arrow_24);
                that.binding.progressBar.setProgress(0);
                MusicQqActivity.getHandler(that).removeCallbacks(MusicQqActivity.getUpdateRunnable(that));
                if (MusicQqActivity.getPlayerDialog(that) != null) {
                    MusicQqActivity.getProgressDialog(that).dismiss();
                }
                break;
        }
    }
}
