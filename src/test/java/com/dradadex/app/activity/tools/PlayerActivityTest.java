/*
 * Tests PlayerActivity against a source that fails. Robolectric's ShadowMediaPlayer is given one
 * 60-second media item that reports an I/O error 100 ms in. The activity is built from an intent
 * carrying a localhost address. The VideoView must be full screen right after setup, and in
 * STATE_ERROR after a second of looper time.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dradadex.xk.utils.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Test
    public void anAddressThatDoesNotAnswerEndsInTheErrorState() throws Exception {
        // the caller passes the address and the title under hidden keys, both read here as ""; nothing listens on port 9
        // the device's player reports an I/O error for it, as StartHost's players do
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo broken = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0);
        // The error is scheduled at 100 ms, well inside the one second the looper is later
        // advanced, so it fires before the state is read.
        broken.scheduleErrorAtOffset(100, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, android.media.MediaPlayer.MEDIA_ERROR_IO);
        // Every data source gets the same broken media info, whatever address the activity passes.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> broken);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("", "http://127.0.0.1:9/movie.mp4");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Full screen is already set during setup, before any playback event arrives.
        assertTrue(activity.binding.videoView.isFullScreen());
        // Advances the main looper's clock by one second so the scheduled error is delivered to
        // the VideoView.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(VideoView.STATE_ERROR, activity.binding.videoView.getCurrentPlayState());
    }
}
