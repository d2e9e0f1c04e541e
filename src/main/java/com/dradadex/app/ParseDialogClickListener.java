/*
 * Handles the two parse-result buttons wired by DialogShowListener type 3. Type 0 opens
 * PlayerActivity for the result, and any other value copies the result text to the clipboard. Both
 * paths dismiss the dialog first. Both reach the activity by casting manager.host to
 * VideoParseBrowserActivity, so the host must be that activity.
 */
package com.dradadex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.app.activity.tools.PlayerActivity;
import com.dradadex.xk.databinding.ActivityVideoParseBrowserBinding;
import com.dradadex.music.notification.MusicPlayerManager;

public final class ParseDialogClickListener implements View.OnClickListener {
    public final int type;
    public final MusicPlayerManager manager;
    public final AlertDialog dialog;
    public final videoparse.ParseResult result;
    public ParseDialogClickListener(MusicPlayerManager manager, AlertDialog dialog, videoparse.ParseResult result, int type) {
        this.type = type;
        this.manager = manager;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onClick(View button) {
        int type = this.type;

        if(type == 0) {
            this.dialog.dismiss();
            // The intent carries the result text, the browser toolbar's title and a boolean false,
            // each under a decoded key.
            Intent intent = new Intent();
            intent.putExtra(MusicPlayerManager.decodeText("10273e"), this.result.getText());
            String s = MusicPlayerManager.decodeText("113d3d3829");
            VideoParseBrowserActivity activity = (VideoParseBrowserActivity) this.manager.host;
            intent.putExtra(s, activity.binding.toolbar.getTitle());
            intent.putExtra(MusicPlayerManager.decodeText("0c3a3f253f33"), false);
            intent.setClass(activity.context, PlayerActivity.class);
            activity.startActivity(intent);
        } else {
            this.dialog.dismiss();
            VideoParseBrowserActivity videoParseBr = ((VideoParseBrowserActivity) this.manager.host);
            // The same decoded string serves both as the system service name and as the clip
            // label.
            ClipboardManager clipboardManager = (ClipboardManager) videoParseBr.context.getSystemService(MusicPlayerManager.decodeText("062f2539322d2e3336"));
            String s2 = MusicPlayerManager.decodeText("062f2539322d2e3336");
            String str = this.result.getText();
            clipboardManager.setPrimaryClip(ClipData.newPlainText(s2, str));
            Toast.makeText(videoParseBr.context, MusicPlayerManager.decodeText("806109484d1e704e38554f35"), Toast.LENGTH_SHORT).show();
        }
    }

}
