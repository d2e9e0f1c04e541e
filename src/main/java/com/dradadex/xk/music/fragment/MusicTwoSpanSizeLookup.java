/*
 * GridLayoutManager asks for each position's width; position 0 gets 3 spans and position 5 gets 1,
 * which fits only a 3-span grid.
 */
package com.dradadex.xk.music.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The header at position 0 takes the whole row of three; every playlist takes one column.
 */
public final class MusicTwoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 3 : 1;
    }
}
