/*
 * Drives the music search screen. Its search helper builds a fresh screen, types a keyword, clicks
 * the end icon and drains the looper. The tests cover the empty-text toast and a search that ends
 * with no list. They also confirm a song in its AlertDialog, after which the request for the
 * song's address fails and the player stays idle. Finally they check that play and next do nothing
 * before any song is loaded.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.utils.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicKgActivityTest {

    private MusicKgActivity search(String keyword) {
        MusicKgActivity activity = Robolectric.buildActivity(MusicKgActivity.class).setup().get();
        activity.binding.textInputEditText.setText(keyword);
        activity.binding.textInputLayout.findViewById(R.id.text_input_end_icon).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void searchWithoutTextAsksForText() {
        search("");
        // The toast is compared with the string resource, so a change of wording in the resources
        // does not break the test.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchEndsWithNoListAsTheAddressIsHidden() {
        MusicKgActivity activity = search("song");
        assertFalse(UiHelper.loadingDialog.isShowing());
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void aTappedSongIsConfirmedThenItsAddressIsAskedForAndFails() {
        MusicKgActivity activity = search("song");
        // What the list's tap does with the song (the list comes from the hidden server).
        MusicKgActivity.selectSong(activity, "Song", "Singer", "hash", "1");
        // The cast shows that selectSong raises a platform AlertDialog, which ShadowDialog records
        // as the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The song's name is shown as soon as it is confirmed, even though the request for its
        // address then fails.
        assertEquals("Song", activity.binding.nameOne.getText().toString());
        assertFalse(UiHelper.loadingDialog.isShowing());
        assertFalse(MusicKgActivity.getPlayer(activity).isPlaying());
    }

    @Test
    public void playAndNextDoNothingBeforeASongIsLoaded() {
        // An empty search only shows a toast, which leaves a built screen with no song loaded.
        MusicKgActivity activity = search("");
        activity.binding.play.performClick();
        activity.binding.next.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(MusicKgActivity.getPlayer(activity).isPlaying());
        // The play button is still visible, so the screen never switched to a playing state.
        assertEquals(View.VISIBLE, activity.binding.play.getVisibility());
    }
}
