/*
 * Sends a View click to ShortVideoWebActivity by the index fixed at construction: 0 calls
 * handleBackClick and every other value calls handleParseClick, each receiving the activity and
 * the clicked view.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class ShortVideoClickListener implements View.OnClickListener {

    public final int index;
    public final ShortVideoWebActivity activity;

    public ShortVideoClickListener(ShortVideoWebActivity activity, int index) {
        this.index = index;

        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ShortVideoWebActivity.handleBackClick(activity,view);
                break;
            default:
                ShortVideoWebActivity.handleParseClick(activity,view);
                break;
        }
    }
}
