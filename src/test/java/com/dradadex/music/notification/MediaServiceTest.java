/*
 * Drives MediaService under Robolectric through a MediaControllerCompat's transport controls and
 * through media-button start commands, then reads back the player, the published playback state,
 * the PlayerState queue index and the foreground notification. Before each test, setUp fills
 * PlayerState with a two-song queue that ShadowMediaPlayer can play, creates the service, routes
 * its session with SessionRouting and only then builds the controller. Each command is followed by
 * idling the main looper so that work it posts there has run before the asserts. The service is
 * destroyed after every test.
 */
package com.dradadex.music.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {
    private ServiceController<MediaService> controller;
    private MediaControllerCompat.TransportControls controls;

    @Before
    public void startTheService() throws Exception {
        // The queue as a list screen hands it over: songs whose addresses come with the data.
        ArrayList<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
        for (String name : new String[]{"one", "two"}) {
            String address = "http://127.0.0.1:8089/" + name + ".mp3";
            // The shadow player needs registered info for a data source before it will play it;
            // this gives each song 60000 ms of length and no preparation delay, and that length is
            // what aFinishedSongIsFollowedByTheNext idles past.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(60000, 0));
            items.add(new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder().setMediaId(name)
                    .setTitle(name).setMediaUri(Uri.parse(address)).build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        // Both PlayerState fields are assigned on every run, so each test starts at index 0 with a
        // fresh two-song list even after an earlier test moved the index or replaced an item.
        PlayerState.getInstance().mediaItems = items;
        PlayerState.getInstance().currentIndex = 0;
        // create() runs only onCreate, not onStartCommand, so playback begins only when a test
        // sends a command.
        controller = Robolectric.buildService(MediaService.class).create();
        // Routing has to happen after create, once the service's session exists, and before the
        // next line, so that the controller built from the token talks through the routed binder.
        SessionRouting.route(NotificationDispatcher.getInstance().mediaSession);
        controls = new MediaControllerCompat(RuntimeEnvironment.getApplication(), controller.get().getSessionToken()).getTransportControls();
    }

    @After
    public void stopTheService() {
        controller.destroy();
    }

    /**
     * Reads the state the service publishes through its static getPlaybackState, rather than the
     * player's own flag.
     */
    private int state() {
        return MediaService.getPlaybackState(controller.get()).getState();
    }

    @Test
    public void playsTheCurrentSongAndShowsTheNotification() {
        controls.play();
        ShadowLooper.idleMainLooper();
        assertTrue(MediaService.getPlayer().isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        // Previous, pause, next.
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // The notification built for the playing state carries exactly three actions.
        assertEquals(3, notification.actions.length);
        // Later updates of the same notification don't alert again.
        assertTrue((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
    }

    @Test
    public void pausesAndResumes() {
        controls.play();
        ShadowLooper.idleMainLooper();
        controls.pause();
        ShadowLooper.idleMainLooper();
        assertFalse(MediaService.getPlayer().isPlaying());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        controls.play();
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
    }

    @Test
    public void skipsToTheNextAndBackAroundTheQueue() {
        controls.play();
        ShadowLooper.idleMainLooper();
        controls.skipToNext();
        ShadowLooper.idleMainLooper();
        // With two songs, next from 0 gives 1, next again wraps to 0, and previous from 0 wraps
        // back to 1.
        assertEquals(1, PlayerState.getInstance().currentIndex);
        controls.skipToNext();
        ShadowLooper.idleMainLooper();
        assertEquals(0, PlayerState.getInstance().currentIndex);
        controls.skipToPrevious();
        ShadowLooper.idleMainLooper();
        assertEquals(1, PlayerState.getInstance().currentIndex);
        assertTrue(MediaService.getPlayer().isPlaying());
    }

    @Test
    public void theNotificationsPauseButtonPauses() {
        controls.play();
        ShadowLooper.idleMainLooper();
        // The notification's buttons send media-button intents to the service.
        Intent pause = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        // Delivers the intent through onStartCommand with flags 0 and start id 1, the same way the
        // notification's button would.
        controller.withIntent(pause).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
    }

    @Test
    public void aFinishedSongIsFollowedByTheNext() {
        controls.play();
        ShadowLooper.idleMainLooper();
        // Idling 61 seconds moves past the 60-second length, so the song completes and the service
        // moves on to index 1 and keeps playing.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, PlayerState.getInstance().currentIndex);
        assertTrue(MediaService.getPlayer().isPlaying());
    }

    @Test
    public void aSongWithoutAddressAsksForItsDetailsAndStaysBuffering() {
        // The details' address is hidden, so the request fails and nothing plays.
        PlayerState.getInstance().mediaItems.set(0, new MediaBrowserCompat.MediaItem(
                new MediaDescriptionCompat.Builder().setMediaId("one").build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        controls.play();
        ShadowLooper.idleMainLooper();
        assertFalse(MediaService.getPlayer().isPlaying());
        // The song is left waiting for its details: the player never starts and the published
        // state stays at buffering.
        assertEquals(PlaybackStateCompat.STATE_BUFFERING, state());
    }
}
