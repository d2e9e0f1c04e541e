/*
 * Forwards the media controller's playback-state and metadata events to static MusicActivity
 * methods, together with the activity it was built for. The screen therefore redraws each time the
 * session reports a change.
 */
package music;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dradadex.xk.music.activity.MusicActivity;

/**
 * 播放服务的状态与歌曲信息变化时刷新音乐界面
 */
public final class MusicActivityCallback extends MediaControllerCompat.Callback {
    public final MusicActivity activity;

    public MusicActivityCallback(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        MusicActivity.showState(activity, state);
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        MusicActivity.showMetadata(activity, metadata);
    }
}
