/*
 * Delivers activity results to SimulateLiuHaiPingActivity: index 0 sends the result to the
 * left-image handler and any other index to the right-image handler.
 */
package com.dradadex.app.activity.tools;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class SimulateLiuHaiPingResultCallback implements ActivityResultCallback {
    public final int index;
    public final SimulateLiuHaiPingActivity activity;

    public SimulateLiuHaiPingResultCallback(SimulateLiuHaiPingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The raw result is cast to Uri, so this callback must be registered with a launcher whose
        // result type is Uri.
        switch (index) {
            case 0:
                SimulateLiuHaiPingActivity.invokeLeftImagePicked(activity, (Uri) result);
                return;
            default:
                SimulateLiuHaiPingActivity.invokeRightImagePicked(activity, (Uri) result);
                return;
        }
    }
}
