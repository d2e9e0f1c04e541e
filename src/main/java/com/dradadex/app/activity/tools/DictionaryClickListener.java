/*
 * Forwards a view click to DictionaryActivity: type 0 calls handleViewClick and any other type
 * calls handleAltViewClick, so one listener class serves two sets of views.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class DictionaryClickListener implements View.OnClickListener {
    public final int type;
    public final DictionaryActivity activity;

    public DictionaryClickListener(DictionaryActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DictionaryActivity.handleViewClick(activity, view);
                break;
            default:
                DictionaryActivity.handleAltViewClick(activity, view);
                break;
        }
    }
}
