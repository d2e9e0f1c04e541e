// Stand-in for dkplayer's player-exo factory: its ExoPlayer isn't on Maven Central, so playback
// goes to dkplayer-java's own player on Android's MediaPlayer.
package xyz.doikki.videoplayer.exo;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        // Formats that only ExoPlayer plays, such as DASH streams, fail here.
        return AndroidMediaPlayerFactory.create().createPlayer(context);
    }
}
