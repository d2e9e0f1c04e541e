/*
 * Holds one shared playlist and current index that the screens and MediaService both read and
 * write. getInstance creates it lazily under a lock, while the fields themselves are plain public
 * fields.
 */
package com.dradadex.music.notification;

import android.support.v4.media.MediaBrowserCompat;

import java.util.ArrayList;

/**
 * 播放列表与当前下标，界面与播放服务共用一份
 */
public final class PlayerState {
    private static PlayerState instance;

    public ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
    public int currentIndex;

    public static synchronized PlayerState getInstance() {
        if (instance == null) instance = new PlayerState();
        return instance;
    }
}
