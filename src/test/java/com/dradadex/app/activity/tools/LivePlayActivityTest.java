/*
 * Plays a live stream in the screen's VideoView under ShadowMediaPlayer, which plays MediaInfo
 * registered for an address instead of reaching the network. The play helper registers the media
 * before the screen is built, so the shadow already has it when the screen sets the source; it
 * then idles the looper so that preparation and start can run. One test checks the playing state.
 * The other schedules an I/O error and checks that the player's ErrorView shows.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {

    private LivePlayActivity play(String address, ShadowMediaPlayer.MediaInfo media) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), media);
        // The extra's name is hidden (blanked), so the screen reads the address under "".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity.class).putExtra("", address);
        LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void playsTheStreamAddress() {
        // MediaInfo(60000, 0) gives a duration of 60 000 ms and no preparation delay, so playback
        // has started after the helper's single idle.
        LivePlayActivity activity = play("http://127.0.0.1:8089/live.m3u8", new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals(VideoView.STATE_PLAYING, activity.binding.videoView.getCurrentPlayState());
    }

    @Test
    public void showsTheErrorViewWhenTheStreamFails() {
        // An address that doesn't answer: the player reports an I/O error.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // The error fires 100 ms into playback, with MEDIA_ERROR_UNKNOWN as "what" and
        // MEDIA_ERROR_IO as "extra".
        broken.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        LivePlayActivity activity = play("http://127.0.0.1:9/none.m3u8", broken);
        // One second of looper time passes the 100 ms offset, so the error has been reported
        // before the state is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(VideoView.STATE_ERROR, activity.binding.videoView.getCurrentPlayState());
        assertEquals(View.VISIBLE, find(activity.binding.videoView, ErrorView.class).getVisibility());
    }

    /**
     * Searches depth first, checking the parent before its children, and returns the first view of
     * the given type, or null when there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
