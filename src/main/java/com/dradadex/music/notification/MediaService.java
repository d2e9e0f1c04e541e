/*
 * Plays the shared playlist in PlayerState through one static MediaPlayer and publishes its state
 * on a MediaSessionCompat. The session callback receives play, pause, skip, seek and stop from
 * controllers and media buttons. playItem resets the player for the chosen index and either loads
 * the item's media Uri or first fetches its details through PlaylistResponseHandler.
 * MediaPreparedListener and MediaCompletionListener are hooked to the player in onCreate. The
 * static accessors let those helpers read and change this service's metadata, cover, text and
 * playback state, and showNotification redraws the notification from the loaded item and that
 * state.
 */
package com.dradadex.music.notification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import app.request.GetRequestBuilder;

import com.dradadex.app.activity.tools.MediaCompletionListener;
import com.dradadex.xk.music.activity.MusicActivity;
import com.dradadex.xk.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 音乐播放服务：按 PlayerState 的列表与下标播放，媒体会话接收界面和通知栏的播放、暂停、切歌
 */
public class MediaService extends MediaBrowserServiceCompat {
    /**
     * Static so that getPlayer can return it to code outside the service. It is created lazily and
     * set back to null in onDestroy, so the next getPlayer builds a fresh one.
     */
    private static MediaPlayer player;

    private MediaSessionCompat session;
    private PlaybackStateCompat playbackState;
    private HashMap<String, Object> metadataMap = new HashMap<>();
    private HashMap<String, Object> params = new HashMap<>();
    private StringBuilder textBuilder = new StringBuilder();
    private Bitmap coverBitmap;
    /**
     * Index of the item this service loaded, which differs from PlayerState.currentIndex once the
     * interface changes that index; -1 means nothing is loaded yet.
     */
    private int playingIndex = -1;

    public static MediaPlayer getPlayer() {
        if (player == null) player = new MediaPlayer();
        return player;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, MediaService.class.getSimpleName());
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                // Resumes in place only when the same item is loaded and paused. A new index or a
                // first play loads the item from the start.
                if (playingIndex == PlayerState.getInstance().currentIndex && playbackState.getState() == PlaybackStateCompat.STATE_PAUSED) {
                    getPlayer().start();
                    refreshState(MediaService.this);
                    showNotification();
                } else {
                    playItem(PlayerState.getInstance().currentIndex);
                }
            }

            @Override
            public void onPause() {
                if (getPlayer().isPlaying()) getPlayer().pause();
                refreshState(MediaService.this);
                showNotification();
            }

            @Override
            public void onSkipToNext() {
                skip(1);
            }

            @Override
            public void onSkipToPrevious() {
                skip(-1);
            }

            @Override
            public void onSeekTo(long pos) {
                // MediaPlayer.seekTo takes int milliseconds, so the session's long position is
                // narrowed.
                getPlayer().seekTo((int) pos);
                refreshState(MediaService.this);
            }

            @Override
            public void onStop() {
                // Clearing MediaNotificationHelper.foregroundStarted keeps it in step with
                // stopForeground before the service ends itself.
                getPlayer().stop();
                refreshState(MediaService.this);
                MediaNotificationHelper.foregroundStarted = false;
                stopForeground(true);
                stopSelf();
            }
        });
        // The session starts at STATE_NONE until something is loaded.
        playbackState = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0, 1f).build();
        session.setPlaybackState(playbackState);
        session.setActive(true);
        setSessionToken(session.getSessionToken());
        // NotificationDispatcher keeps the session so other code can reach it.
        NotificationDispatcher.getInstance().mediaSession = session;
        // The listeners are set on the static player here; onDestroy releases that player, so a
        // later service instance sets them again on a new one.
        getPlayer().setOnPreparedListener(new MediaPreparedListener(this));
        getPlayer().setOnCompletionListener(new MediaCompletionListener(3, this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Turns media button intents into calls on the session callback above.
        MediaButtonReceiver.handleIntent(session, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot(MediaService.class.getName(), null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // A copy of the shared list is sent, so later changes to PlayerState do not alter what was
        // delivered.
        result.sendResult(new ArrayList<>(PlayerState.getInstance().mediaItems));
    }

    @Override
    public void onDestroy() {
        // Release first, then clear the field, so getPlayer never hands out a released player.
        getPlayer().release();
        player = null;
        session.release();
        MediaNotificationHelper.foregroundStarted = false;
        super.onDestroy();
    }

    /**
     * 播放列表中的第 index 首：有直链就直接装载，否则先请求歌曲详情（封面、歌词、直链）
     */
    private void playItem(int index) {
        ArrayList<MediaBrowserCompat.MediaItem> items = PlayerState.getInstance().mediaItems;
        // Indexes out of range, including any index on an empty list, are ignored and leave the
        // current item as it is.
        if (index < 0 || index >= items.size()) return;
        playingIndex = index;
        MediaBrowserCompat.MediaItem item = items.get(index);
        // Metadata is read from MusicActivity.playList at the same index, treated as parallel to
        // mediaItems. An empty map is used when that list is missing or shorter.
        metadataMap = MusicActivity.playList != null && index < MusicActivity.playList.size()
                ? MusicActivity.playList.get(index) : new HashMap<>();
        coverBitmap = null;
        textBuilder = new StringBuilder();
        // reset returns the player to idle, the only state in which setDataSource is allowed,
        // whatever it was doing before.
        getPlayer().reset();
        // Reported as buffering until preparation or the details request moves on.
        playbackState = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_BUFFERING, 0, 1f).build();
        session.setPlaybackState(playbackState);
        Uri uri = item.getDescription().getMediaUri();
        if (uri != null) {
            try {
                getPlayer().setDataSource(this, uri);
                // prepareAsync returns at once; the player reports readiness to the
                // MediaPreparedListener set in onCreate.
                getPlayer().prepareAsync();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            // 歌曲详情的地址被隐藏
            new GetRequestBuilder(AppConfig.decodeString("") + item.getMediaId(), null, null)
                    .asChain().enqueue(new PlaylistResponseHandler(this, item));
        }
    }

    private void skip(int step) {
        int size = PlayerState.getInstance().mediaItems.size();
        if (size == 0) return;
        // Wraps in both directions: with 5 items, playing 0 with step -1 gives ((-1 % 5) + 5) % 5
        // = 4, and playing 4 with step 1 gives 0. With nothing loaded yet (-1), a step of 1 gives
        // 0.
        PlayerState.getInstance().currentIndex = ((playingIndex + step) % size + size) % size;
        playItem(PlayerState.getInstance().currentIndex);
    }

    private void showNotification() {
        MediaBrowserCompat.MediaItem item = getCurrentItem(this);
        // Nothing is shown while no item is loaded.
        if (item != null) MediaNotificationHelper.showNotification(this, item, playbackState.getState());
    }

    public static HashMap<String, Object> getMetadataMap(MediaService service) {
        return service.metadataMap;
    }

    public static Bitmap getCoverBitmap(MediaService service) {
        return service.coverBitmap;
    }

    public static StringBuilder getTextBuilder(MediaService service) {
        return service.textBuilder;
    }

    public static void setTextBuilder(MediaService service, StringBuilder builder) {
        service.textBuilder = builder;
    }

    public static void setParams(MediaService service, HashMap<String, Object> params) {
        service.params = params;
    }

    public static MediaBrowserCompat.MediaItem getCurrentItem(MediaService service) {
        ArrayList<MediaBrowserCompat.MediaItem> items = PlayerState.getInstance().mediaItems;
        // Returns null when nothing is loaded or when the shared list has shrunk below the loaded
        // index.
        return service.playingIndex >= 0 && service.playingIndex < items.size() ? items.get(service.playingIndex) : null;
    }

    public static PlaybackStateCompat getPlaybackState(MediaService service) {
        return service.playbackState;
    }

    /**
     * 按播放器当前状态更新会话的播放状态
     */
    public static void refreshState(MediaService service) {
        // Only two states can result: anything not playing, including stopped or still preparing,
        // is reported as paused.
        int state = getPlayer().isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        service.playbackState = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_STOP)
                .setState(state, getPlayer().getCurrentPosition(), 1f)
                .build();
        service.session.setPlaybackState(service.playbackState);
    }

    /**
     * 一首放完接着放下一首
     */
    public static void handleCompletion(MediaService service, MediaPlayer mp) {
        // Completion takes the same wrapping path as a skip to next, so the last item leads back
        // to the first.
        service.skip(1);
    }

    /**
     * 封面载入后更新通知
     */
    public static void updateArtwork(MediaService service, Bitmap bitmap) {
        service.coverBitmap = bitmap;
        // While paused, the new cover waits for the next notification refresh.
        if (getPlayer().isPlaying()) service.showNotification();
    }
}
