/*
 * Serves two roles depending on the constructor. The single instance from getInstance connects to
 * MediaService through a MediaBrowserCompat, keeps the resulting MediaControllerCompat, and
 * forwards controller changes to one registered callback at a time. Instances built with a kind
 * and a target act instead as a seek bar listener or as the parse result callback for that screen.
 * The target is stored in activity, host and owner, and all three hold the same object.
 */
package com.dradadex.music.notification;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import com.dradadex.app.activity.tools.PictureWaterActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * 连接播放服务 MediaService，拿到它的媒体控制器。
 * The same class also serves other screens as a listener holding a screen (kind and target):
 * kind 7 is the LED screen's speed bar, kind 9 the watermark screen's transparency bar.
 */
public final class MusicPlayerManager extends MediaBrowserCompat.ConnectionCallback implements DiscreteSeekBar.OnProgressChangeListener, parser.BaseItemListener.Callback {
    private static MusicPlayerManager instance;

    /**
     * Chooses what onProgressChanged and onResult do; it only matters for instances built with a
     * target.
     */
    public int kind;
    // The screen this listener serves, under the names its callers use.
    public Object activity;
    public Object host;
    public Object owner;

    public Context context;
    public MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaControllerCompat;
    public MediaControllerCompat.Callback callback;

    /**
     * Used only by getInstance, so the singleton has kind 0 and no target.
     */
    private MusicPlayerManager() {
    }

    public MusicPlayerManager(int kind, Object target) {
        this.kind = kind;
        this.activity = target;
        this.host = target;
        this.owner = target;
    }

    public static synchronized MusicPlayerManager getInstance() {
        if (instance == null) instance = new MusicPlayerManager();
        return instance;
    }

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decodeText(String hex) { return ""; }

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decode(String hex) { return ""; }

    /**
     * kind 7: the LED text's speed; kind 9: the watermark is drawn again with the new transparency.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar) {
        // Any kind other than 7 takes the watermark path below.
        if (kind == 7) {
            ((com.dradadex.app.activity.tools.LedActivity) activity).binding.mv.setTextSpeed(seekBar.getProgress());
            return;
        }
        PictureWaterActivity.accessSetWater((PictureWaterActivity) activity);
    }

    /**
     * kind 6: the link found on the browser page is offered in a dialog: play, open with, copy
     * (the buttons are wired by DialogShowListener type 3).
     */
    @Override
    public void onResult(videoparse.ParseResult result) {
        // The loading dialog shown before parsing is closed first.
        com.dradadex.xk.utils.UiHelper.loadingDialog.dismiss();
        // The buttons get null listeners here and real ones after show, because AlertDialog
        // creates its buttons only when shown. Listeners set directly on the buttons also replace
        // the default dismiss, so closing is left to them.
        androidx.appcompat.app.AlertDialog dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder((Context) host)
                .setMessage(result.getText())
                .setPositiveButton(com.dradadex.jzrjk.R.string.parse_play, null)
                .setNegativeButton(com.dradadex.jzrjk.R.string.down_open, null)
                .setNeutralButton(com.dradadex.jzrjk.R.string.copy, null)
                .create();
        dialog.setOnShowListener(new com.dradadex.app.DialogShowListener(this, dialog, result, 3));
        dialog.show();
    }

    /**
     * 连接服务；连上后控制器的变化交给 callback
     */
    public void connect(Context context, MediaControllerCompat.Callback callback) {
        this.callback = callback;
        // The browser is built once and kept. Later calls only register the new callback, and only
        // if the connection has already finished.
        if (mediaBrowser == null) {
            // The application context is kept because the browser and controller outlive the
            // screen that connects.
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
        // Registers whichever callback was stored last, so a connect made while the connection is
        // pending replaces the earlier callback.
        if (callback != null) mediaControllerCompat.registerCallback(callback);
    }

    public void disconnect() {
        // Only the callback is dropped; the browser stays connected, so the next connect reuses
        // it.
        if (mediaControllerCompat != null && callback != null) mediaControllerCompat.unregisterCallback(callback);
        callback = null;
    }
}
