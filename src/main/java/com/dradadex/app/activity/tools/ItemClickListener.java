/*
 * Routes clicks on wallpaper list items by the index fixed at construction. Index 0 opens
 * VideoWallpaperPlayerActivity with values taken from the clicked row's map. Any other index
 * queues an Aria download of that row and opens the download screen. Both branches reach the
 * activity through the host callback's activity field. Every extra key, map key and fixed piece of
 * text comes from WallpaperLoadCallback.decode.
 */
package com.dradadex.app.activity.tools;

import android.content.Intent;
import android.view.View;

import com.arialyy.aria.core.Aria;
import com.dradadex.jzrjk.R;
import com.dradadex.app.DownActivity;
import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.base.BaseItemActionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class ItemClickListener implements BaseItemListener, BaseItemActionListener {

    /**
     * 0 selects the player branch; every other value selects the download branch.
     */
    public final int index;
    public final WallpaperLoadCallback host;

    public ItemClickListener(WallpaperLoadCallback host, int index) {
        this.index = index;

        this.host = host;
    }

    @Override
    public final void onItemClick(View view, int position, Object model) {
        switch (index) {
            case 0:
                Intent intent = new Intent();
                // The model is cast without a check, so a row that is not a HashMap throws
                // ClassCastException.
                HashMap<String, Object> item = (HashMap<String, Object>) model;
                intent.putExtra(WallpaperLoadCallback.decode("754950"), String.valueOf(item.get(WallpaperLoadCallback.decode("7651434f44"))));
                intent.putExtra(WallpaperLoadCallback.decode("7453535647"), String.valueOf(item.get(WallpaperLoadCallback.decode("6e414246"))));
                // The third extra is always the fixed boolean false.
                intent.putExtra(WallpaperLoadCallback.decode("6954514b515d"), false);
                VideoWallpaperTwoActivity wallpaperActivity = host.activity;
                intent.setClass(wallpaperActivity.context,VideoWallpaperPlayerActivity.class);
                wallpaperActivity.startActivity(intent);
                break;
            default:
                HashMap<String, Object> item1 = (HashMap<String, Object>) model;
                // The file name joins a decoded prefix, the current time formatted with a decoded
                // pattern, and a decoded suffix, so the name depends on the moment of the click.
                String fileName = WallpaperLoadCallback.decode("5671434f440c") + new SimpleDateFormat(WallpaperLoadCallback.decode("484e2b0e4e0e104e")).format(new Date()) + WallpaperLoadCallback.decode("2e0d530a");
                VideoWallpaperTwoActivity wallpaperActivity1 = host.activity;
                // The task takes its source from one row field and its extend field from another.
                // It skips Aria's permission and occupied-path checks and writes under the storage
                // root, inside a folder named by the app_name string.
                Aria.download(wallpaperActivity1.context)
                        .load(String.valueOf(item1.get(WallpaperLoadCallback.decode("7651434f44"))))
                        .ignoreCheckPermissions()
                        .ignoreFilePathOccupy()
                        .setExtendField(String.valueOf(item1.get(WallpaperLoadCallback.decode("694a44"))))
                        .setFilePath(com.bumptech.glide.FileUtils.getStorageRoot() + WallpaperLoadCallback.decode("2f") + wallpaperActivity1.getString(R.string.app_name) + WallpaperLoadCallback.decode("2f89016f21057df0") + fileName)
                        .create();
                // The download screen opens right after the task is created; the download is not
                // awaited.
                wallpaperActivity1.startActivity(new Intent(wallpaperActivity1.context, DownActivity.class));
                break;
        }
    }
}
