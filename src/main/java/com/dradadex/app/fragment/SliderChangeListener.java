/*
 * Handles seeking on a slider shared by three audio screens, with the mode choosing the screen.
 * Dragging clears the target screen's loaded flag. Releasing seeks the player to the slider value
 * and sets the flag again. The target's type must match the mode or a cast fails: for 0 and 1 it
 * is a MusicPlayCallback, whose owner is a MusicOneFragment or a MusicTwoLoadCallback, and
 * otherwise a SniffAudioFragment.
 */
package com.dradadex.app.fragment;

import android.media.MediaPlayer;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnSliderTouchListener {
    public final int mode;
    /**
     * Its type depends on the mode, so it is kept as Object and cast in each branch.
     */
    public final Object target;
    public final MediaPlayer player;

    public SliderChangeListener(Object obj, MediaPlayer mediaPlayer, int i) {
        this.mode = i;
        this.target = obj;
        this.player = mediaPlayer;
    }

    // Called when the user starts dragging the slider.
    @Override
    public final void onStartTrackingTouch(Slider baseSlider) {
        int i = this.mode;
        MediaPlayer mediaPlayer = this.player;
        switch (i) {
            case 0:
                Slider slider = (Slider) baseSlider;
                MusicPlayCallback this_closure = (MusicPlayCallback) this.target;
                MusicOneFragment.setLoaded((MusicOneFragment) this_closure.owner, false);
                return;
            case 1:
                Slider slider2 = (Slider) baseSlider;
                MusicPlayCallback this_closure2 = (MusicPlayCallback) this.target;
                // In mode 1 the fragment is reached through the callback's owner, one step further
                // than in mode 0.
                MusicTwoFragment.setLoaded(((MusicTwoLoadCallback) this_closure2.owner).fragment, false);
                return;
            default:
                Slider slider3 = (Slider) baseSlider;
                SniffAudioFragment.setLoaded((SniffAudioFragment) this.target, false);
                return;
        }
    }

    // Called when the user releases the slider; seeks the player to the chosen position.
    @Override
    public final void onStopTrackingTouch(Slider baseSlider) {
        int i = this.mode;
        MediaPlayer mediaPlayer = this.player;
        switch (i) {
            case 0:
                // The float value is cast to int, dropping the fraction, and used as the seek
                // position in milliseconds; 1234.9 seeks to 1234.
                mediaPlayer.seekTo((int) ((Slider) baseSlider).getValue());
                MusicPlayCallback this_closure = (MusicPlayCallback) this.target;
                // The flag is set again only after the seek, so it stays false for the whole drag.
                MusicOneFragment.setLoaded((MusicOneFragment) this_closure.owner, true);
                return;
            case 1:
                mediaPlayer.seekTo((int) ((Slider) baseSlider).getValue());
                MusicPlayCallback this_closure2 = (MusicPlayCallback) this.target;
                MusicTwoFragment.setLoaded(((MusicTwoLoadCallback) this_closure2.owner).fragment, true);
                return;
            default:
                mediaPlayer.seekTo((int) ((Slider) baseSlider).getValue());
                SniffAudioFragment this_closure3 = (SniffAudioFragment) this.target;
                SniffAudioFragment.setLoaded(this_closure3, true);
                return;
        }
    }
}
