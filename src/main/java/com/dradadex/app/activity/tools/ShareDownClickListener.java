/*
 * Acts on a ShortVideoWebActivity reached through a MusicPlayerManager holder, whose activity
 * field is cast without a check and so must hold one. Action 0 copies the URL from
 * ShortVideoWebActivity.getUrl to the clipboard and shows a toast. Any other code queues that URL
 * as an Aria download with a timestamped file name and opens DownActivity.
 */
package com.dradadex.app.activity.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.dradadex.jzrjk.R;
import com.dradadex.app.DownActivity;
import com.dradadex.music.notification.MusicPlayerManager;
import toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ShareDownClickListener implements View.OnClickListener {

    public final int action;
    public final MusicPlayerManager holder;

    public ShareDownClickListener(MusicPlayerManager holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                MusicPlayerManager holder = this.holder;
                // Clipboard failures are caught and logged, so a failed copy shows no toast.
                try {
                    // The same decoded text serves as both the system service name and the clip
                    // label.
                    ClipboardManager cmb = (ClipboardManager) v.getContext()
                            .getSystemService(MusicPlayerManager.decodeText("0669637f746b687570"));
                    ClipData clipData = ClipData.newPlainText(
                            MusicPlayerManager.decodeText("0669637f746b687570"),
                            ShortVideoWebActivity.getUrl((ShortVideoWebActivity) holder.activity));
                    cmb.setPrimaryClip(clipData);
                    ToastUtils.makeText(v.getContext(),
                            MusicPlayerManager.decodeText("80274f0e0b5836087e130973")).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                MusicPlayerManager holder2 = this.holder;
                // The name joins a decoded prefix, the current time formatted with a decoded
                // pattern, and a decoded suffix, so it follows the moment of the click.
                String fileName = MusicPlayerManager.decodeText("33596b676c24")
                        + new SimpleDateFormat(MusicPlayerManager.decodeText("2d66032666263866"))
                        .format(new Date())
                        + MusicPlayerManager.decodeText("4b257b22");
                ShortVideoWebActivity webActivity = (ShortVideoWebActivity) holder2.activity;
                // The URL is also stored as the task's extend field, and permission and
                // path-occupancy checks are skipped. The path joins the storage root, the app name
                // from resources and the file name, with decoded pieces between them.
                Aria.download(webActivity.context)
                        .load(ShortVideoWebActivity.getUrl(webActivity))
                        .ignoreCheckPermissions().ignoreFilePathOccupy()
                        .setExtendField(ShortVideoWebActivity.getUrl(webActivity))
                        .setFilePath(com.bumptech.glide.FileUtils.getStorageRoot()
                                + MusicPlayerManager.decodeText("4a")
                                + webActivity.getString(R.string.app_name)
                                + MusicPlayerManager.decodeText("4aaf1751203062370e5b3e2947092d55d8")
                                + fileName)
                        .create();
                // DownActivity opens right after create() registers the task, not when the
                // download ends.
                webActivity.startActivity(
                        new Intent(webActivity.context, DownActivity.class));
                return;
        }
    }
}
