/*
 * Routes clicks for PictureSketchActivity by the index fixed at construction: 0 calls the back
 * handler and every other value calls saveSketch, each receiving the activity and the clicked
 * view.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

public final class PictureSketchClickListener implements View.OnClickListener {
    public final int index;
    public final PictureSketchActivity activity;

    public PictureSketchClickListener(PictureSketchActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                PictureSketchActivity.handleBackClick(activity, view);
                return;
            default:
                PictureSketchActivity.saveSketch(activity, view);
                return;
        }
    }
}
