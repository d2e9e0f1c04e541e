/*
 * Click listener for two actions on a parsed short-video URL, reached through the owning
 * FourClickListener's ParseCallback. Mode 0 copies a prefixed, URL-decoded link to the clipboard
 * and shows a toast. Any other mode starts an Aria download of the same kind of link into a
 * timestamped file under the app's folder. It then shows a Snackbar whose action is dispatched
 * back to the owner.
 */
package com.dradadex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import com.arialyy.aria.core.Aria;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.databinding.ActivityShortVideoBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ShortVideoClickListener2 implements View.OnClickListener {
    public final int mode;
    /**
     * Its callback must be a ParseCallback, since both branches cast it to reach the
     * ShortVideoActivity.
     */
    public final FourClickListener owner;
    public final String url;

    public ShortVideoClickListener2(FourClickListener owner, String url, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        FourClickListener owner = this.owner;
        String url = this.url;
        switch (mode) {
            case 0:
                try {
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(FourClickListener.decodeHexXorC("7d58524e455a594441"));
                    // The clipboard text is the decoded prefix plus url, passed through urlDecode;
                    // any failure here is only logged.
                    ClipData clip = ClipData.newPlainText(FourClickListener.decodeHexXorC("7d58524e455a594441"), com.bumptech.glide.ScrapeHelper.urlDecode(FourClickListener.decodeHexXorC("764b5753") + url));
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(((ParseCallback) owner.callback).activity.context, FourClickListener.decodeHexXorC("fb167e3f3a6907394f223842"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                ShortVideoActivity activity = ((ParseCallback) owner.callback).activity;
                // The download link also strips every occurrence of one decoded string from url
                // before decoding. The file path joins the storage root, the app name, a fixed
                // segment, the current time in a decoded pattern and a fixed ending. Unlike mode
                // 0, this branch has no try block.
                Aria.download(activity.context)
                        .load(com.bumptech.glide.ScrapeHelper.urlDecode(FourClickListener.decodeHexXorC("764b5753") + url.replace(FourClickListener.decodeHexXorC("42"), "")))
                        .ignoreCheckPermissions()
                        .ignoreFilePathOccupy()
                        .setExtendField(FourClickListener.decodeHexXorC("f61876381c64"))
                        .setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + FourClickListener.decodeHexXorC("31") + activity.getString(R.string.app_name) + FourClickListener.decodeHexXorC("31901876381c64e92e685a565d15") + new SimpleDateFormat(FourClickListener.decodeHexXorC("5657321757170957")).format(new Date()) + FourClickListener.decodeHexXorC("30144a13"))
                        .create();
                // Duration 0 is Snackbar.LENGTH_LONG.
                Snackbar snackbar = Snackbar.make(activity.binding.getRoot(), FourClickListener.decodeHexXorC("fb055203065b09387d123a6f030b643402570f3a48281e5e"), 0);
                snackbar.setAction(FourClickListener.decodeHexXorC("fb3b533f0c69"), new com.google.android.material.sidesheet.ScreenClickDispatcher(10, owner));
                snackbar.show();
                return;
        }
    }
}
