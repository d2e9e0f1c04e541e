/*
 * Callback for one row's sound button; position is that row's index.
 */
package com.dradadex.xk.adapter;

/**
 * Told the position of a dictionary row whose sound button is tapped.
 */
public interface OnItemClickListener {
    void onPlay(int position);
}
