/*
 * Moves a reply read by ResponseReader onto the UI thread of the SearchAppCallback's activity. The
 * body string or the exception is wrapped in a ResultRunnableDispatcher, whose first argument
 * chooses the handler.
 */
package com.dradadex.app;

import android.app.Activity;

import com.dradadex.xk.utils.ResponseReader;

/**
 * Takes the app list page asked for by a SearchAppCallback and hands it to the search screen on
 * its thread: the list on success (step 12), the error toast on failure (step 11).
 */
public final class ReplyCallback extends ResponseReader {
    public final SearchAppCallback callback;

    public ReplyCallback(SearchAppCallback callback) {
        // This passes 1 to ResponseReader. onSuccess casts the response to String, so the reader
        // must deliver text.
        super(1);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        ((Activity) callback.activity).runOnUiThread(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(12, this, (String) response));
    }

    @Override
    public void onFailure(Exception e) {
        ((Activity) callback.activity).runOnUiThread(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(11, this, e));
    }
}
