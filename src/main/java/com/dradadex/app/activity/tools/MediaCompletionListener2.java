package com.dradadex.app.activity.tools;

import android.media.MediaPlayer;

/**
 * MediaPlayer completion listener that keeps a mode. Both switch cases are empty, so completion
 * changes no state for any mode.
 */
public final class MediaCompletionListener2 implements MediaPlayer.OnCompletionListener {

    public final int mode;

    public MediaCompletionListener2(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (mode){
            case 0:
                break;
            case 1:
                break;
        }
    }
}
