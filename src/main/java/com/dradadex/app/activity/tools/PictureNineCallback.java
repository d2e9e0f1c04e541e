/*
 * Lets PictureNineActivity use one object for two callbacks: RxJava errors go to handleError as a
 * Throwable, and an activity result goes to handleImageUri as a Uri.
 */
package com.dradadex.app.activity.tools;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import io.reactivex.rxjava3.functions.Consumer;

public final class PictureNineCallback implements Consumer, ActivityResultCallback {
    public final PictureNineActivity activity;

    public PictureNineCallback(PictureNineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        PictureNineActivity.handleError(activity, (Throwable) obj);
    }

    @Override
    public void onActivityResult(Object obj) {
        PictureNineActivity.handleImageUri(activity, (Uri) obj);
    }
}
