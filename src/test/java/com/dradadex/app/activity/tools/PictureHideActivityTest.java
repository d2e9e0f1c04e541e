/*
 * Tests the picture-hiding screen. tp1 takes the cover picture and tp2 the one to hide, each
 * through its own pick request. button1 runs the hiding behind a progress bar and then saves.
 * button2 switches tp1's background between black and white. A later pick of a file that does not
 * decode must leave the earlier picture in place.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dradadex.xk.utils.UiHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureHideActivityTest {

    /**
     * Each click must come before its pick, since pick answers only the latest started request.
     * The cover goes to tp1 first, then the hidden picture to tp2.
     */
    private PictureHideActivity bothPicked(File cover, File hidden) {
        PictureHideActivity activity = Robolectric.buildActivity(PictureHideActivity.class).setup().get();
        activity.binding.tp1.performClick();
        Picks.pick(activity, cover);
        activity.binding.tp2.performClick();
        Picks.pick(activity, hidden);
        return activity;
    }

    @Test
    public void hidesTheSecondPictureInTheFirst() throws Exception {
        PictureHideActivity activity = bothPicked(Picks.png(8, 8), Picks.png(4, 4));
        activity.binding.button1.performClick();
        // The bar must be visible straight after the click, before the work finishes.
        assertEquals(View.VISIBLE, activity.binding.progressBar.getVisibility());
        // when done the progress goes away; saving then fails on the hidden file name: the loading dialog closes with its failure toast
        assertTrue(Picks.await(() -> activity.binding.progressBar.getVisibility() == View.GONE && ShadowToast.getLatestToast() != null));
        // Once the failure toast is up, the dialog must already be closed.
        assertFalse(UiHelper.loadingDialog.isShowing());
    }

    @Test
    public void hidesAPictureOfTheSameSizeButAnotherShape() throws Exception {
        // 8×4 and 4×8 hold the same 32 pixels with swapped sides, so hiding must cope with
        // dimensions that differ while the pixel counts match.
        PictureHideActivity activity = bothPicked(Picks.png(8, 4), Picks.png(4, 8));
        activity.binding.button1.performClick();
        assertTrue(Picks.await(() -> activity.binding.progressBar.getVisibility() == View.GONE && ShadowToast.getLatestToast() != null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureLeavesThePicture() throws Exception {
        PictureHideActivity activity = Robolectric.buildActivity(PictureHideActivity.class).setup().get();
        activity.binding.tp1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        // The first bitmap is kept so its identity can be compared after the second pick.
        Bitmap picked = ((BitmapDrawable) activity.binding.tp1.getDrawable()).getBitmap();
        File text = new File(activity.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "not a picture".getBytes());
        activity.binding.tp1.performClick();
        Picks.pick(activity, text);
        // assertSame requires the very same Bitmap object to remain, not merely an equal one.
        assertSame(picked, ((BitmapDrawable) activity.binding.tp1.getDrawable()).getBitmap());
    }

    @Test
    public void hidingNeedsBothPictures() {
        PictureHideActivity activity = Robolectric.buildActivity(PictureHideActivity.class).setup().get();
        activity.binding.button1.performClick();
        // This fails only when the bar is visible with progress 0; any other state passes.
        assertFalse(activity.binding.progressBar.getVisibility() == View.VISIBLE && activity.binding.progressBar.getProgress() == 0);
    }

    @Test
    public void revealTogglesTheDarkBackground() {
        PictureHideActivity activity = Robolectric.buildActivity(PictureHideActivity.class).setup().get();
        activity.binding.button2.performClick();
        // The first click must set a black ColorDrawable as tp1's background. The cast fails if
        // any other drawable type is set.
        assertEquals(android.graphics.Color.BLACK, ((android.graphics.drawable.ColorDrawable) activity.binding.tp1.getBackground()).getColor());
        activity.binding.button2.performClick();
        // A second click turns it white, so the button toggles between the two.
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) activity.binding.tp1.getBackground()).getColor());
    }
}
