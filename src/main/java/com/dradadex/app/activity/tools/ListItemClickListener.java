/*
 * Dispatches a list item click to one of three music activities by type: 0 to MusicKgActivity, 1
 * to MusicNeteaseActivity and any other value to MusicQqActivity. All four click arguments pass
 * through unchanged. The activity is cast on each call, so a mismatched type throws
 * ClassCastException.
 */
package com.dradadex.app.activity.tools;

import android.view.View;
import android.widget.AdapterView;

import com.dradadex.xk.base.BaseActivity;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final BaseActivity activity;

    public ListItemClickListener(BaseActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (type) {
            case 0:
                MusicKgActivity.onListItemClick((MusicKgActivity) activity, adapterView, view, i, j);
                break;
            case 1:
                MusicNeteaseActivity.onListItemClick((MusicNeteaseActivity) activity, adapterView, view, i, j);
                break;
            default:
                MusicQqActivity.onListItemClick((MusicQqActivity) activity, adapterView, view, i, j);
                break;
        }
    }
}
