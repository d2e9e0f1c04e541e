/*
 * Click listener with two actions on a parsed short video link. Mode 0 copies the link, prefixed
 * and URL-decoded, to the clipboard and shows a toast. Any other mode queues an Aria download of
 * the link and shows a snackbar with an action. The screen is reached through the owner's
 * callback, which must be a ParseCallback.
 */
package com.dradadex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.arialyy.aria.core.Aria;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.databinding.ActivityShortVideoBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.android.material.snackbar.Snackbar;

public final class ShortVideoActionListener implements View.OnClickListener {
    public final int mode;
    public final FourClickListener owner;
    public final String url;

    public ShortVideoActionListener(FourClickListener fourClickListener, String str, int i) {
        this.mode = i;
        this.owner = fourClickListener;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FourClickListener fourClickListener = this.owner;
                String str = this.url;
                // A failure here, such as a missing clipboard service, is printed, and the click
                // ends without a toast.
                try {
                    ((ClipboardManager) view.getContext().getSystemService(FourClickListener.decode("152f2539322d2e3336"))).setPrimaryClip(ClipData.newPlainText(FourClickListener.decode("152f2539322d2e3336"), com.bumptech.glide.ScrapeHelper.urlDecode(FourClickListener.decode("1e3c2024") + str)));
                    Toast.makeText(((ParseCallback) fourClickListener.callback).activity.context, FourClickListener.decode("936109484d1e704e38554f35"), 0).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                FourClickListener fourClickListener2 = this.owner;
                ShortVideoActivity shortVideoActivity = ((ParseCallback) fourClickListener2.callback).activity;
                // Before loading, the URL gets the same prefix, loses every occurrence of one
                // decoded character and is URL-decoded. The file path joins the storage root, the
                // app name, a fixed folder part, the current time formatted by a pattern and a
                // fixed suffix.
                Aria.download(shortVideoActivity.context).load(com.bumptech.glide.ScrapeHelper.urlDecode(FourClickListener.decode("1e3c2024") + this.url.replace(FourClickListener.decode("2a"), ""))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(FourClickListener.decode("9e6f014f6b13")).setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + FourClickListener.decode("59") + shortVideoActivity.getString(R.string.app_name) + FourClickListener.decode("59e76f014f6b139e591f2d212a62") + new SimpleDateFormat(FourClickListener.decode("3e20456020607e20")).format(new Date()) + FourClickListener.decode("58633d64")).create();
                Snackbar noticeBar = Snackbar.make(shortVideoActivity.binding.getRoot(), FourClickListener.decode("93722574712c7e4f0a654d18747c13437520784d3f5f6929"), 0);
                // Tapping the snackbar action runs a dispatcher built with mode 9 and the owner.
                noticeBar.setAction(FourClickListener.decode("934c24487b1e"), new com.google.android.material.sidesheet.ScreenClickDispatcher(9, fourClickListener2));
                noticeBar.show();
                return;
        }
    }
}
