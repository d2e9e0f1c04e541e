/*
 * Starts MovieDetailsActivity with one string extra and checks what it shows and what its episode
 * buttons do. open lays out the episode list so that its buttons exist as children. Clicking a
 * button opens a dialog. The positive button starts PlayerActivity, and the negative button sends
 * out an intent whose action is "".
 */
package com.dradadex.xk.movie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dradadex.app.activity.tools.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {

    private static MovieDetailsActivity open() {
        // The search list starts this screen with the film's fields as extras; their keys are hidden (""), so the
        // one extra left is the last one it puts: here a text of two characters
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class).putExtra("", "ab");
        MovieDetailsActivity activity = Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildCount would be 0.
        activity.binding.rv.measure(1080, 1920);
        activity.binding.rv.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void showsTheFilmAndOneButtonAnEpisode() {
        MovieDetailsActivity activity = open();
        // The name field shows the same two-character text.
        assertEquals("ab", activity.binding.name.getText().toString());
        // the episodes are split at a hidden separator: each character is one
        assertEquals(2, activity.binding.rv.getChildCount());
    }

    @Test
    public void playingAnEpisodeStartsThePlayer() {
        MovieDetailsActivity activity = open();
        // Clicking the first episode opens a dialog rather than acting at once; the idle lets it
        // show.
        activity.binding.rv.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive choice plays the episode, and the asserted start is PlayerActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadingAnEpisodeHandsItsAddressToTheSystem() {
        MovieDetailsActivity activity = open();
        activity.binding.rv.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the action and the type are hidden (""): the address goes out in a view-less intent
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The download choice starts an intent whose action is the empty string.
        assertEquals("", started.getAction());
    }
}
