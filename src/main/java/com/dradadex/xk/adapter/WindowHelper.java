package com.dradadex.xk.adapter;

/**
 * The "more" button listener that MusicNeteaseAdapter holds; the adapter reads the page callback
 * it wraps when the button is tapped.
 */
public interface WindowHelper {
}
