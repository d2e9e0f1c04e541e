/*
 * Tests the nine-grid screen. A picked 30×30 picture is cut into nine cells shown in img1 to img9.
 * Saving writes nine files into a folder whose path becomes the toast text. Saving with no picture
 * shows pick_picture. The picked helper waits for img9, taken as a sign that all cells are set.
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureNineActivityTest {

    private PictureNineActivity picked() throws Exception {
        PictureNineActivity activity = Robolectric.buildActivity(PictureNineActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(30, 30));
        // Cutting finishes off the main thread, so setup polls until the last cell has a drawable.
        assertTrue(Picks.await(() -> activity.binding.img9.getDrawable() != null));
        return activity;
    }

    @Test
    public void cutsThePickedPictureIntoNine() throws Exception {
        PictureNineActivity activity = picked();
        // cells are 667/2049 of the side, with gaps of 24/2049 between them
        assertEquals(30 * 667 / 2049, ((BitmapDrawable) activity.binding.img1.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void savesTheNinePictures() throws Exception {
        PictureNineActivity activity = picked();
        activity.binding.button2.performClick();
        // Saving runs off the main thread, and the toast is its only visible end.
        assertTrue(Picks.await(() -> ShadowToast.getLatestToast() != null));
        // Here the toast text is the output folder's path, not a file's.
        File folder = new File(ShadowToast.getTextOfLatestToast());
        // Exactly nine entries, so the folder must hold nothing but the nine cells.
        assertEquals(9, folder.listFiles().length);
        // The loading dialog must be closed by the time the toast shows.
        assertFalse(UiHelper.loadingDialog.isShowing());
    }

    @Test
    public void savingWithoutAPictureAsksForOne() {
        PictureNineActivity activity = Robolectric.buildActivity(PictureNineActivity.class).setup().get();
        activity.binding.button2.performClick();
        assertEquals(activity.getString(com.dradadex.jzrjk.R.string.pick_picture), ShadowToast.getTextOfLatestToast());
    }
}
