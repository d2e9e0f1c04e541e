/*
 * An item click listener that keeps the adapter and position fixed at bind time.
 */
package com.dradadex.xk.adapter;

import android.view.View;

/**
 * A click on an item's view, handed to its adapter with the item's position; kind 0 is the
 * dictionary's play button.
 */
public final class ClickDispatchers implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int kind;

    public ClickDispatchers(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The switch has only a default branch, so every kind, not only 0, goes to
        // DictionaryAdapter.handleItemClick, and the adapter must be a DictionaryAdapter.
        switch (kind) {
            default:
                DictionaryAdapter.handleItemClick((DictionaryAdapter) adapter, position, view);
                break;
        }
    }
}
