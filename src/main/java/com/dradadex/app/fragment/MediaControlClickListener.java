/*
 * Dispatches clicks by a type set in the constructor. Types 0 and 1 forward to static handlers on
 * other classes. The other types drive the MusicPlayerManager's media controller: they toggle play
 * and pause, skip to the next track, or, for every remaining type, skip to the previous one. No
 * state is kept besides the type, and the controller is looked up through getInstance on each use.
 */
package com.dradadex.app.fragment;

import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import com.dradadex.xk.movie.adapter.MovieHotAdapter;
import com.dradadex.music.notification.MusicPlayerManager;

public final class MediaControlClickListener implements View.OnClickListener {
    public final int type;

    public MediaControlClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HomeToolsFragment.onNoopClick(view);
                return;
            case 1:
                MovieHotAdapter.dispatchNewGoClick(view);
                return;
            case 2:
                // Toggles playback depending on the current playback state
                if (MusicPlayerManager.getInstance().mediaControllerCompat.getPlaybackState().getState() == 0) {
                    MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().play();
                    return;
                } else if (MusicPlayerManager.getInstance().mediaControllerCompat.getPlaybackState().getState() == 2) {
                    MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().play();
                    return;
                } else if (MusicPlayerManager.getInstance().mediaControllerCompat.getPlaybackState().getState() == 3) {
                    MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().pause();
                    return;
                } else {
                    return;
                }
            // This branch repeats type 2 exactly. Each test fetches the controller again and
            // rereads the state, so the value can change between tests.
            case 3:
                if (MusicPlayerManager.getInstance().mediaControllerCompat.getPlaybackState().getState() == 0) {
                    MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().play();
                    return;
                } else if (MusicPlayerManager.getInstance().mediaControllerCompat.getPlaybackState().getState() == 2) {
                    MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().play();
                    return;
                } else if (MusicPlayerManager.getInstance().mediaControllerCompat.getPlaybackState().getState() == 3) {
                    MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().pause();
                    return;
                } else {
                    return;
                }
            // Skipping forward happens without checking the playback state.
            case 4:
                MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().skipToNext();
                return;
            // Any type not matched above, including negative ones, skips to the previous item.
            default:
                MusicPlayerManager.getInstance().mediaControllerCompat.getTransportControls().skipToPrevious();
                return;
        }
    }
}
