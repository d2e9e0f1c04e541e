/*
 * Receives the media scanner's completion callback after a file is saved and forwards it to the
 * handler of the activity that saved it, chosen by kind code. The handler gets the saved path, the
 * scanned path and the content URI. Kinds 0 to 5 and 7 call static activity handlers, kind 6
 * handles the result inline for PictureHideActivity, and any other kind goes to
 * PictureWaterActivity. Each branch casts the target, so its type must match the kind.
 */
package com.dradadex.app;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dradadex.app.activity.tools.ExtractAudioActivity;
import com.dradadex.app.activity.tools.IconSearchActivity;
import com.dradadex.app.activity.tools.ImageProcessThread;
import com.dradadex.app.activity.tools.PictureBlurActivity;
import com.dradadex.app.activity.tools.PictureColorMakeActivity;
import com.dradadex.app.activity.tools.PictureGreyActivity;
import com.dradadex.app.activity.tools.PictureHideActivity;
import com.dradadex.app.activity.tools.PictureSketchActivity;
import com.dradadex.app.activity.tools.PictureWaterActivity;
import com.dradadex.xk.utils.UiHelper;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;
    public final Object target;
    public final String path;
    public MediaScanListener(Object object, String str, int i) {
        this.kind = i;
        this.target = object;
        this.path = str;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Intent intent;
        switch (this.kind) {
            case 0:
                BuyerWeifareActivity.onScanComplete((BuyerWeifareActivity) this.target, this.path, str, uri);
                return;
            case 1:
                ExtractAudioActivity.finishExtract((ExtractAudioActivity) this.target, this.path, str, uri);
                return;
            case 2:
                IconSearchActivity.invokeExportDone((IconSearchActivity) this.target, this.path, str, uri);
                return;
            case 3:
                PictureBlurActivity.onScanCompleted((PictureBlurActivity) this.target, this.path, str, uri);
                return;
            case 4:
                PictureColorMakeActivity.onImageSaved((PictureColorMakeActivity) this.target, this.path, str, uri);
                return;
            case 5:
                PictureGreyActivity.onImageSaved((PictureGreyActivity) this.target, this.path, str, uri);
                return;
            case 6:
                // The intent action comes from ImageProcessThread.decryptString; the scanned URI
                // is set as its data and the intent is broadcast from the activity's context.
                intent = new Intent(ImageProcessThread.decryptString("3332372b203b30777a3a272c362767723f2a203b3c7d5e353c303523312d3f323d362a30312d3f322c24323834"));
                intent.setData(uri);
                // For kind 6 the target is an ImageProcessThread, not an activity; that object's
                // own target field holds the PictureHideActivity.
                PictureHideActivity pictureHideActivity = (PictureHideActivity) ((ImageProcessThread) this.target).target;
                pictureHideActivity.context.sendBroadcast(intent);
                // The shared UiHelper loading dialog is dismissed before the follow-up (dispatcher
                // code 22, with the original target and the saved path) is posted to the UI
                // thread.
                UiHelper.loadingDialog.dismiss();
                pictureHideActivity.runOnUiThread(new androidx.constraintlayout.motion.widget.ResultRunnableDispatcher(22, this.target, this.path));
                return;
            case 7:
                PictureSketchActivity.onImageSaved((PictureSketchActivity) this.target, this.path, str, uri);
                return;
            default:
                PictureWaterActivity.onSaveFinished((PictureWaterActivity) this.target, this.path, str, uri);
        }
    }

}
