/*
 * Exercises VideoWallpaperActivity's pick, play, apply and sound buttons under Robolectric. Tests
 * that need playback first install a ShadowMediaPlayer media info provider, so any data source
 * reports 60000 ms of media. They then tap button1 and hand a small PNG to the activity through
 * Picks.pick as the chosen file. button2 applies the wallpaper, and b2 toggles the sound, which
 * goes out as a broadcast.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
public class VideoWallpaperActivityTest {

    @Test
    public void playsThePickedVideo() throws Exception {
        // the device's player plays the picked file as a minute of media
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoWallpaperActivity activity = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        activity.binding.button1.performClick();
        // The shadow player goes by the provider, not the file's bytes, so a 4 by 4 PNG is enough
        // to reach the playing state.
        Picks.pick(activity, Picks.png(4, 4));
        // Runs the prepare and start callbacks posted to the main looper; with no preparation
        // delay, one drain completes them.
        ShadowLooper.idleMainLooper();
        assertEquals(VideoView.STATE_PLAYING, activity.binding.videoview.getCurrentPlayState());
    }

    @Test
    public void applyingWithoutAVideoWarns() {
        VideoWallpaperActivity activity = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        // With no file picked, button2 only warns.
        activity.binding.button2.performClick();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void applyingThePickedVideoFailsOnTheHiddenFileName() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoWallpaperActivity activity = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(4, 4));
        // Drops any activity the pick started, so a later null from getNextStartedActivity
        // reflects button2 alone.
        shadowOf(activity).clearNextStartedActivities();
        activity.binding.button2.performClick();
        // the copy's file name is hidden (""), so the copy fails and the wallpaper chooser is not opened
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No toast either, so this failure is silent, unlike the no-video case.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theSoundToggleTellsTheWallpaper() {
        VideoWallpaperActivity activity = Robolectric.buildActivity(VideoWallpaperActivity.class).setup().get();
        activity.binding.b2.performClick();
        // Every broadcast the application sent is recorded in order; the last one is the toggle's.
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // action and extra names are hidden strings, read here as ""
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("", true));
    }
}
