/*
 * Saves a bitmap produced by ImageProcessThread for PictureHideActivity, in two modes. Kind 0
 * shows the loading state, starts a new thread that runs a kind 1 copy of this task, and then
 * refreshes the view and clears the busy flag. Kind 1 builds a folder path around the app name and
 * a file name around the current time formatted by SimpleDateFormat, then writes the bitmap with
 * UiHelper.saveBitmap.
 */
package com.dradadex.app.activity.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.dradadex.jzrjk.R;
import com.dradadex.app.MediaScanListener;
import com.dradadex.xk.utils.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PictureSaveTask implements Runnable {
    public final int kind;
    public final ImageProcessThread owner;
    public final Bitmap bitmap;

    public PictureSaveTask(ImageProcessThread activity, Bitmap bitmap, int type) {
        this.kind = type;
        this.owner = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ImageProcessThread owner = this.owner;
                PictureHideActivity activity = (PictureHideActivity) owner.target;
                PictureHideActivity.showLoading(activity);
                // The save runs on its own thread, and nothing waits for it. The refresh and the
                // busy flag reset below happen right away, before the file is written.
                new Thread(new PictureSaveTask(owner, this.bitmap, 1)).start();
                PictureHideActivity.refreshView(activity);
                PictureHideActivity.setBusy(activity, false);
                return;
            default:
                ImageProcessThread owner2 = this.owner;
                PictureHideActivity activity2 = (PictureHideActivity) owner2.target;
                Context context = activity2.context;
                String concat = ImageProcessThread.decryptString("") + activity2.context.getString(R.string.app_name)
                        + ImageProcessThread.decryptString("");
                String concat2 = ImageProcessThread.decryptString("")
                        + new SimpleDateFormat(ImageProcessThread.decryptString("")).format(new Date()) + ImageProcessThread.decryptString("");
                String saveBitmap = UiHelper.saveBitmap(this.bitmap, concat, concat2);
                // A non-null path means the write worked. MediaScannerConnection then indexes that
                // file, and MediaScanListener receives the scan result.
                if (saveBitmap != null) {
                    MediaScannerConnection.scanFile(activity2, new String[]{saveBitmap}, null, new MediaScanListener(owner2, saveBitmap, 6));
                    return;
                }
                // A null path is the failure case. The dialog is dismissed here, and the follow-up
                // for owner2 is posted to the UI thread because this code runs on the background
                // thread.
                UiHelper.loadingDialog.dismiss();
                activity2.runOnUiThread(new androidx.constraintlayout.helper.widget.DeferredRunnableDispatcher(17, owner2));
                return;
        }
    }
}
