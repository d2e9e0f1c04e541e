/*
 * Sends a View click to MusicNeteaseActivity's static handlers, chosen by the index fixed at
 * construction: 0 calls handleBackClick, 1 handleDownloadClick, and any other value
 * handlePlayClick. Each handler receives the activity and the clicked view.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class NeteaseClickListener implements View.OnClickListener {

    public final int index;
    public final MusicNeteaseActivity activity;

    public NeteaseClickListener(MusicNeteaseActivity activity, int index) {
        this.index = index;

        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                MusicNeteaseActivity.handleBackClick(activity,view);
                break;
            case 1:
                MusicNeteaseActivity.handleDownloadClick(activity,view);
                break;
            default:
                MusicNeteaseActivity.handlePlayClick(activity,view);
                break;
        }

    }
}
