package com.dradadex.music.notification;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

/**
 * 连接播放服务 MediaService，拿到它的媒体控制器
 */
public final class MusicPlayerManager extends MediaBrowserCompat.ConnectionCallback {
    private static MusicPlayerManager instance;

    public Context context;
    public MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaControllerCompat;
    public MediaControllerCompat.Callback callback;

    public static synchronized MusicPlayerManager getInstance() {
        if (instance == null) instance = new MusicPlayerManager();
        return instance;
    }

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decodeText(String hex) { return ""; }

    /**
     * 连接服务；连上后控制器的变化交给 callback
     */
    public void connect(Context context, MediaControllerCompat.Callback callback) {
        this.callback = callback;
        if (mediaBrowser == null) {
            this.context = context.getApplicationContext();
            mediaBrowser = new MediaBrowserCompat(context.getApplicationContext(),
                    new ComponentName(context.getApplicationContext(), MediaService.class), this, null);
            mediaBrowser.connect();
        } else if (mediaControllerCompat != null && callback != null) {
            mediaControllerCompat.registerCallback(callback);
        }
    }

    @Override
    public void onConnected() {
        mediaControllerCompat = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
        if (callback != null) mediaControllerCompat.registerCallback(callback);
    }

    public void disconnect() {
        if (mediaControllerCompat != null && callback != null) mediaControllerCompat.unregisterCallback(callback);
        callback = null;
    }
}
