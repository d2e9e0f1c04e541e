/*
 * Robolectric tests that drive MusicActivity against a MediaService created in the same process,
 * so the activity's player controls reach a real media session. The @Before method creates the
 * service, routes the dispatcher's session and registers the service's binder for bindService. It
 * then resets the shared singletons and only after that builds the activity. queue() fills
 * PlayerState with songs that ShadowMediaPlayer can prepare without any network, and state() reads
 * the connected controller's playback state. Each test clicks a control and idles the main looper
 * so the posted work runs, then checks the current index, the playback state and the player.
 */
package com.dradadex.xk.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.media.MediaBrowserServiceCompat;

import com.dradadex.music.notification.MediaService;
import com.dradadex.music.notification.MusicPlayerManager;
import com.dradadex.music.notification.NotificationDispatcher;
import com.dradadex.music.notification.PlayerState;
import com.dradadex.music.notification.SessionRouting;
import com.dradadex.xk.music.fragment.MusicListFragment;
import com.dradadex.xk.music.fragment.MusicListItemClickListener;
import com.dradadex.xk.music.fragment.MusicListLoadCallback;
import com.dradadex.xk.utils.UiHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    private ServiceController<MediaService> service;
    private MusicActivity activity;

    @Before
    public void bindTheServiceAndOpen() throws Exception {
        // As Android binds the declared service: bindService hands back MediaService's own binder.
        Application app = RuntimeEnvironment.getApplication();
        // The same intent is passed to onBind below, so the binder handed out is the one the
        // service returns for the media-browser action.
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        service = Robolectric.buildService(MediaService.class, bind).create();
        SessionRouting.route(NotificationDispatcher.getInstance().mediaSession);
        // Robolectric's ShadowApplication returns this binder and this component to any
        // bindService call for MediaService; without it the activity's media browser would never
        // connect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), service.get().onBind(bind));
        // The manager lives as long as the app's process: a fresh one per test.
        MusicPlayerManager.getInstance().mediaBrowser = null;
        MusicPlayerManager.getInstance().mediaControllerCompat = null;
        // queue() appends to this list, so it must start empty, with index 0 pointing at the first
        // song queued.
        PlayerState.getInstance().mediaItems = new ArrayList<>();
        PlayerState.getInstance().currentIndex = 0;
        // Static, so it outlives a test unless it is replaced here.
        MusicActivity.playList = new ArrayList<>();
        // setup() takes the activity through create, start, resume and visible; this runs after
        // the resets so the activity starts from the emptied state.
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // Robolectric holds tasks posted to the main looper until it is idled, so this runs
        // whatever creating the activity posted.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopTheService() {
        service.destroy();
    }

    private void queue(String... names) {
        // Songs whose addresses come with the data, as a screen hands its list to the player.
        for (String name : names) {
            // Nothing is ever fetched from this address, because the shadow player answers from
            // the info registered below.
            String address = "http://127.0.0.1:8089/" + name + ".mp3";
            // MediaInfo(60000, 0) is a 60-second song with no preparation delay, so it is prepared
            // as soon as the looper idles; a source with no registered info makes the shadow
            // player fail on setDataSource.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // Each name serves as the media id, the title and the file name in the address, and
            // the item is flagged playable.
            PlayerState.getInstance().mediaItems.add(new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder()
                    .setMediaId(name).setTitle(name).setMediaUri(Uri.parse(address)).build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
    }

    private int state() {
        // Throws a NullPointerException if the activity never connected, because @Before nulls the
        // manager's controller.
        return MusicPlayerManager.getInstance().mediaControllerCompat.getPlaybackState().getState();
    }

    @Test
    public void opensConnectedToThePlayerAndTheSongsListFailsQuietly() {
        // The songs' address is hidden: the list stays empty and the loading dialog closes.
        assertEquals(3, activity.binding.viewPager.getAdapter().getItemCount());
        assertFalse(UiHelper.loadingDialog.isShowing());
        // A null adapter means the songs list was never filled.
        assertNull(activity.musicListFragment.binding.rv.getAdapter());
        // The controller exists, since state() did not throw, but nothing has played yet.
        assertEquals(PlaybackStateCompat.STATE_NONE, state());
    }

    @Test
    public void theRankAndPlaylistTabsFailQuietly() {
        // Idling after each switch runs that page's load, so the dialog check sees it after the
        // load has failed.
        activity.binding.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertFalse(UiHelper.loadingDialog.isShowing());
        activity.binding.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertFalse(UiHelper.loadingDialog.isShowing());
    }

    @Test
    public void loadingMoreSongsEndsAsTheAddressIsHidden() {
        // autoLoadMore() returns true when it starts a load-more.
        assertTrue(activity.musicListFragment.binding.srl.autoLoadMore());
        // Two seconds of looper time covers the refresh layout's animation and the failed request.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // RefreshState.None means the load-more finished and the layout came back to rest.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, activity.musicListFragment.binding.srl.getState());
    }

    @Test
    public void theSheetsPlayButtonPlaysAndPauses() {
        // With one song queued, the first click plays it and the second click pauses it.
        queue("one");
        activity.binding.playTwo.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        // The shadow player plays at once because its preparation delay is 0.
        assertTrue(MediaService.getPlayer().isPlaying());
        activity.binding.playTwo.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
    }

    @Test
    public void nextAndPreviousSkip() {
        queue("one", "two");
        // Playing first means the skips happen while a song is playing, and the last assertion
        // checks that playback survives both skips.
        activity.binding.play.performClick();
        ShadowLooper.idleMainLooper();
        activity.binding.next.performClick();
        ShadowLooper.idleMainLooper();
        // With two songs queued, the index goes from 0 to 1 after next and back to 0 after prev.
        assertEquals(1, PlayerState.getInstance().currentIndex);
        activity.binding.prev.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, PlayerState.getInstance().currentIndex);
        assertTrue(MediaService.getPlayer().isPlaying());
    }

    @Test
    public void thePlayListPlaysTheSongTapped() {
        queue("one", "two");
        activity.binding.list.performClick();
        ShadowLooper.idleMainLooper();
        // The bottom sheet that the list button opened is the last dialog shown.
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // design_bottom_sheet is the Material sheet's container, and its first child is the song
        // list.
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(com.dradadex.jzrjk.R.id.design_bottom_sheet)).getChildAt(0);
        // Row 1 is the song "two"; tapping it should close the sheet, move the index to 1 and
        // start playing.
        shadowOf(list).performItemClick(1);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, PlayerState.getInstance().currentIndex);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
    }

    @Test
    public void aListedSongAsksForItsDetailsAndStaysBuffering() {
        // A song of the list as the hidden server would send it: its details' address is hidden too.
        ArrayList<HashMap<String, Object>> songs = new ArrayList<>();
        // A song with no fields at all.
        songs.add(new HashMap<>());
        MusicListFragment.setItems(activity.musicListFragment, songs);
        // The click listener is called directly with a null view and position 0, the way the list
        // would call it for the first row.
        new MusicListItemClickListener(new MusicListLoadCallback(activity.musicListFragment)).onItemClick(null, 0, songs.get(0));
        ShadowLooper.idleMainLooper();
        // Buffering with a player that is not playing: the song's details never arrive, so
        // playback never starts.
        assertEquals(PlaybackStateCompat.STATE_BUFFERING, state());
        assertFalse(MediaService.getPlayer().isPlaying());
    }
}
