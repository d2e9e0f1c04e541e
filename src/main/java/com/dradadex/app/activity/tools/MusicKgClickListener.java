/*
 * Dispatches a click to one of four static MusicKgActivity handlers, chosen by the action code set
 * in the constructor.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class MusicKgClickListener implements View.OnClickListener {

    public final int action;
    public final MusicKgActivity activity;

    public MusicKgClickListener(MusicKgActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 plays, 1 pauses and 2 goes next; any other code, such as 3, goes to the previous
        // track.
        switch (action) {
            case 0: MusicKgActivity.onPlayClick(activity, v); break;
            case 1: MusicKgActivity.onPauseClick(activity, v); break;
            case 2: MusicKgActivity.onNextClick(activity, v); break;
            default: MusicKgActivity.onPrevClick(activity, v); break;
        }
    }
}
