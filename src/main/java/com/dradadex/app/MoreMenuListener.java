/*
 * Handles the buttons of a short-video menu and picks the action by type. Type 0 copies the
 * activity's video URL to the clipboard. Type 1 queues a download of that URL through Aria and
 * shows a snackbar. Any other value opens DownActivity. The activity is reached through
 * owner.owner.activity, so that chain must be set before a click. The type 1 branch itself creates
 * the type 2 instance as the snackbar's action.
 */
package com.dradadex.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.dradadex.xk.databinding.ActivityShortVideoBinding;
import com.dradadex.jzrjk.R;

import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MoreMenuListener implements View.OnClickListener {
    public final int type;
    public final StringArrayCallback owner;

    public MoreMenuListener(StringArrayCallback owner, int type) {
        this.type = type;
        this.owner = owner;

    }

    @Override
    public void onClick(View button) {
        int type = this.type;
        if(type == 0) {
            ShortVideoActivity activity = this.owner.owner.activity;
            // Failures of the clipboard or the toast are only printed, so a failed copy shows the
            // user no message.
            try {
                ((ClipboardManager) button.getContext().getSystemService(StringArrayCallback.decodeString("48707a666d72716c69"))).setPrimaryClip(ClipData.newPlainText(StringArrayCallback.decodeString("48707a666d72716c69"), ShortVideoActivity.getVideoUrl2(activity)));
                Toast.makeText(activity.context, StringArrayCallback.decodeString("ce3e561712412f11670a106a"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type == 1) {
            StringArrayCallback messageCallback = this.owner;
            ShortVideoActivity activity = messageCallback.owner.activity;
            // The target path joins the storage root, the app name, a fixed folder part and the
            // current time formatted with a fixed pattern. ignoreFilePathOccupy lets the task be
            // created even when another task already uses that path.
            Aria.download(activity.context).load(ShortVideoActivity.getVideoUrl2(activity)).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(StringArrayCallback.decodeString("c3305e10344c")).setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + StringArrayCallback.decodeString("04") + activity.getString(R.string.app_name) + StringArrayCallback.decodeString("04b8305e10344cc10640727e753d") + new SimpleDateFormat(StringArrayCallback.decodeString("637f1a3f7f3f217f")).format(new Date()) + StringArrayCallback.decodeString("053c623b")).create();
            // Duration 0 is Snackbar.LENGTH_LONG. The action reuses the same owner with type 2, so
            // tapping it reaches the else branch below, which opens DownActivity.
            Snackbar snackbar = Snackbar.make(activity.binding.getRoot(), StringArrayCallback.decodeString("ce2d7a2b2e732110553a12472b234c1c2a7f271260003676"), 0);
            snackbar.setAction(StringArrayCallback.decodeString("ce137b172441"), new MoreMenuListener(messageCallback, 2));
            snackbar.show();
        } else {
            ShortVideoActivity activity = this.owner.owner.activity;
            ActivityOptions makeSceneTransitionAnimation = ActivityOptions.makeSceneTransitionAnimation((Activity) activity.context, button, StringArrayCallback.decodeString("5f796c7062656262797e"));
            Intent intent = new Intent(activity.context, DownActivity.class);
            activity.startActivity(intent);

        }
    }
}
