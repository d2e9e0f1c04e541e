/*
 * Runs the same search, tap and failure checks as the NetEase test, against MusicQqActivity. One
 * more test feeds MusicQqCallback a JSON answer built in the test, then checks the download card
 * and the play row. That test shadows the callback's static decode so key strings pass through
 * unchanged. It also registers the song address with ShadowMediaPlayer so the player accepts it as
 * a data source.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.utils.UiHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MusicQqActivityTest {

    /**
     * Shared setup: type, tap the end icon, then idle so that what the click posted runs before
     * assertions.
     */
    private MusicQqActivity search(String keyword) {
        MusicQqActivity activity = Robolectric.buildActivity(MusicQqActivity.class).setup().get();
        activity.binding.textInputEditText.setText(keyword);
        activity.binding.textInputLayout.findViewById(R.id.text_input_end_icon).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void searchWithoutTextAsksForText() {
        search("");
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.input_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchEndsWithNoListAsTheAddressIsHidden() {
        MusicQqActivity activity = search("song");
        assertFalse(UiHelper.loadingDialog.isShowing());
        // A null adapter shows the search set no list.
        assertNull(activity.binding.rv.getAdapter());
    }

    // The details' keys are hidden: the test's stand-in hands the encoded keys back as they are.
    @Implements(MusicQqCallback.class)
    public static class PlainKeys {
        @Implementation
        public static String decode(String encoded) {
            return encoded;
        }
    }

    // A loaded song's download button opens its link elsewhere and its row shows its details, as
    // NetEase's do (not back, not search).
    @Test
    @Config(instrumentedPackages = "com.dradadex.app.activity.tools.MusicQqCallback", shadows = PlainKeys.class)
    public void theSongsButtonsDownloadAndShowItsDetails() {
        MusicQqActivity activity = Robolectric.buildActivity(MusicQqActivity.class).setup().get();
        String address = "http://127.0.0.1:8089/song.mp3";
        // MediaInfo(60000, 0) declares a 60 000 ms duration and 0 ms preparation time. Without
        // registered info, ShadowMediaPlayer rejects the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The dialog is opened first, putting the screen in the state a search leaves it in before
        // its answer arrives.
        UiHelper.showLoadingDialog(activity);
        // Gson turns the nested maps into one JSON object holding an inner object with the
        // address. onSuccess is called directly on the test thread, so no idling is needed before
        // the clicks.
        new MusicQqCallback(activity).onSuccess(new Gson().toJson(Map.of("034c5c5c", Map.of("124e57", address))));
        activity.binding.downCard.performClick();
        // The started intent's data string must equal the address exactly.
        assertEquals(address, Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        activity.binding.playLayout.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The play row must open a dialog and leave the screen running rather than finishing it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTappedSongAsksForItsDetailsWhichFail() {
        MusicQqActivity activity = search("song");
        // What the list's tap does with the song's id and name (the list comes from the hidden server).
        MusicQqActivity.selectSong(activity, "1", "Song");
        // Idling delivers the details request's outcome. The name is set from the tap's argument,
        // while the player never starts.
        ShadowLooper.idleMainLooper();
        assertEquals("Song", activity.binding.nameOne.getText().toString());
        assertFalse(UiHelper.loadingDialog.isShowing());
        assertFalse(MusicQqActivity.getPlayer(activity).isPlaying());
    }

}
