/*
 * Lets one object serve GameSearchActivity as both its search-query listener and its result click
 * listener, forwarding each event to a static method of the activity.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.widget.ItemClickListener;

import java.util.HashMap;

public final class GameSearchListener implements BaseItemListener, ItemClickListener {
    public final GameSearchActivity activity;

    public GameSearchListener(final GameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryText(final String query) {
        // Whatever startSearchThread returns is passed back to the query source unchanged.
        return GameSearchActivity.startSearchThread(activity,query);
    }

    @Override
    public final void onItemClick(final View view, final int position, final Object item) {
        // The item must be a HashMap row, or the cast throws ClassCastException.
        GameSearchActivity.onItemClick(activity,view,(HashMap)item,position);
    }
}
