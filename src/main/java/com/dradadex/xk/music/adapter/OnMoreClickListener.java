/*
 * Empty type for the listener whose presence enables the more buttons in MusicBangListAdapter.
 */
package com.dradadex.xk.music.adapter;

public interface OnMoreClickListener {
}
