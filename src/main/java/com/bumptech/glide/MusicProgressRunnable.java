package com.bumptech.glide;

import android.media.MediaPlayer;

import com.google.android.material.slider.Slider;
import com.dradadex.app.fragment.MusicOneFragment;

/**
 * The music fragment's progress runnable (kind 7): while playing, and while the user isn't
 * dragging, the slider follows the player; it runs again every 500 ms.
 */
public final class MusicProgressRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MusicProgressRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        MusicOneFragment fragment = (MusicOneFragment) target;
        MediaPlayer mediaPlayer = MusicOneFragment.getMediaPlayer(fragment);
        Slider seekBar = MusicOneFragment.getSeekBar(fragment);
        if (MusicOneFragment.isLoaded(fragment) && seekBar != null && mediaPlayer.isPlaying()) {
            seekBar.setValue(Math.min(mediaPlayer.getCurrentPosition(), seekBar.getValueTo()));
        }
        MusicOneFragment.getHandler(fragment).postDelayed(this, 500);
    }
}
