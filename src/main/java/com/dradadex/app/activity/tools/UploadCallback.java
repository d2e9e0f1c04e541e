/*
 * Receives the result of an OkHttp upload call on its background thread and moves the outcome onto
 * the screen's UI thread. Both outcomes first dismiss the shared loading dialog held in UiHelper,
 * so that dialog must already be showing when the call is enqueued. A response puts its body text
 * into the activity's text view, and a failure shows an error toast with the exception message.
 */
package com.dradadex.app.activity.tools;

import androidx.annotation.NonNull;

import com.dradadex.xk.utils.UiHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import toast.ToastUtils;

/**
 * The picture upload's answer: the text it returns (the picture's address) goes to the screen; a failure closes the
 * loading dialog and says why.
 */
public final class UploadCallback implements Callback {
    public final int index;
    public final PictureUrlActivity activity;

    public UploadCallback(int index, PictureUrlActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, @NonNull IOException e) {
        // OkHttp delivers callbacks off the main thread, so the dialog and toast work is posted to
        // the activity's UI thread.
        activity.runOnUiThread(() -> {
            UiHelper.loadingDialog.dismiss();
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null to the toast.
            ToastUtils.error(activity, String.valueOf(e.getMessage())).show();
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // The body is read here, on the callback thread, because string() does I/O and consumes
        // the body; a missing body shows as empty text.
        String body = response.body() != null ? response.body().string() : "";
        activity.runOnUiThread(() -> {
            UiHelper.loadingDialog.dismiss();
            activity.binding.textview.setText(body);
        });
    }
}
