/*
 * Holds the adapter, row data and position captured when a row binds. On a tap it forwards them,
 * with the tapped view, to a static handler on that adapter's class.
 */
package com.dradadex.xk.adapter;

import android.view.View;

import com.dradadex.xk.music.adapter.MusicAdapter;
import com.dradadex.xk.music.adapter.MusicBangListAdapter;

import java.util.HashMap;

/**
 * A row's "more" button: kind 3 goes to MusicAdapter, any other kind to MusicBangListAdapter.
 */
public final class MoreClickListener implements View.OnClickListener {
    /**
     * Typed Object so one listener class serves both adapters; onClick casts it according to kind.
     */
    public final Object adapter;
    public final HashMap item;
    public final int position;
    public final int kind;

    public MoreClickListener(Object adapter, HashMap item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
                // The cast throws ClassCastException if adapter is not a MusicAdapter, so the kind
                // given to the constructor must match the adapter passed with it.
                MusicAdapter.dispatchMoreClick((MusicAdapter) adapter, item, position, view);
                break;
            default:
                MusicBangListAdapter.onItemMoreClick((MusicBangListAdapter) adapter, item, position, view);
                break;
        }
    }
}
