/*
 * Download button for a parsed video. It creates an Aria download task for the parsed URL, saves
 * the file in a folder named after the app under the storage root, and then opens the download
 * screen. Only manager and result are read when the click is handled.
 */
package com.lxj.easyadapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.dradadex.app.DownActivity;
import com.dradadex.app.VideoParseBrowserActivity;
import com.dradadex.jzrjk.R;
import com.dradadex.music.notification.MusicPlayerManager;

import java.io.File;

import videoparse.ParseResult;

/**
 * 解析结果框的下载按钮：把解析出的视频交给下载管理，存到应用的文件夹，再打开下载页
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final MusicPlayerManager manager;
    public final ParseResult result;

    public IndexedClickListener(int kind, MusicPlayerManager manager, ParseResult result) {
        this.kind = kind;
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void onClick(View view) {
        // manager.host must be a VideoParseBrowserActivity, or this cast throws
        // ClassCastException.
        VideoParseBrowserActivity activity = (VideoParseBrowserActivity) manager.host;
        String folder = com.bumptech.glide.FileUtils.getStorageRoot() + File.separator + activity.getString(R.string.app_name);
        // The folder is prepared before the task that writes into it is created.
        com.bumptech.glide.FileUtils.makeDirs(folder);
        // The name is the URL's last path segment. For example, a URL ending in /v/clip.mp4?x=1
        // gives clip.mp4, because the query is not part of the path.
        String name = Uri.parse(result.getText()).getLastPathSegment();
        if (name != null) {
            // getName() keeps only the text after the last separator. Empty, "." and ".." are then
            // rejected, so the name can never resolve to the folder itself or its parent.
            name = new File(name).getName();
            if (name.isEmpty() || name.equals(".") || name.equals("..")) name = null;
        }
        Aria.download(activity.context)
                .load(result.getText())
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setFilePath(folder + File.separator + (name == null ? System.currentTimeMillis() + ".mp4" : name))
                .create();
        // The download screen opens right after the task is created, without waiting for the
        // download.
        activity.startActivity(new Intent(activity.context, DownActivity.class));
    }
}
