/*
 * Forwards an activity result to PictureHideActivity: index 0 goes to onCoverImagePicked, and any
 * other index to onHiddenImagePicked. The result is cast to Uri without a check, so the launcher
 * must return a Uri. A null result reaches the handler as null.
 */
package com.dradadex.app.activity.tools;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class PictureHideResultCallback implements ActivityResultCallback {

    public final int index;
    public final PictureHideActivity activity;

    public PictureHideResultCallback(PictureHideActivity activity, int index) {
        this.index = index;

        this.activity = activity;
    }


    @Override
    public final void onActivityResult(Object o) {
        switch (index) {
            case 0:
                PictureHideActivity.onCoverImagePicked(activity, (Uri) o);
                break;
            default:
                PictureHideActivity.onHiddenImagePicked(activity, (Uri) o);
                break;
        }

    }
}
