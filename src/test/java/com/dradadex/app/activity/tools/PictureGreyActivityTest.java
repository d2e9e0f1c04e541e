/*
 * Tests the grey screen. The picked picture must be shown with equal red, green and blue. Saving a
 * picture must end with the loading dialog closed and no toast at all. Saving without a picture
 * must still toast.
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
public class PictureGreyActivityTest {

    @Test
    public void showsThePickedPictureInGrey() throws Exception {
        PictureGreyActivity activity = Robolectric.buildActivity(PictureGreyActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        assertEquals(View.VISIBLE, activity.binding.card.getVisibility());
        // No waiting is needed: the grey bitmap is already set once the pick's result is handled.
        // (4, 4) is the centre of the 8×8 picture.
        int pixel = ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap().getPixel(4, 4);
        // The masks take blue (bits 0–7), green (8–15) and red (16–23) from the ARGB int, and all
        // three equal means grey. E.g. 0xFF5A5A5A passes, 0xFFC81E1E does not.
        assertTrue((pixel & 0xFF) == ((pixel >> 8) & 0xFF) && (pixel & 0xFF) == ((pixel >> 16) & 0xFF));
    }

    @Test
    public void savingEndsWithoutAFileWhileTheFileNameIsHidden() throws Exception {
        PictureGreyActivity activity = Robolectric.buildActivity(PictureGreyActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        // Saving is clicked straight after the pick because the picture is already in place.
        activity.binding.button2.performClick();
        // the folder and file name are hidden strings: the file name is "", so nothing is written
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
        // Robolectric clears toasts per test, so null means this save showed none, neither success
        // nor failure.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void savingWithoutAPictureToasts() {
        PictureGreyActivity activity = Robolectric.buildActivity(PictureGreyActivity.class).setup().get();
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        // Only the presence of a toast is checked, not its text.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
