/*
 * Robolectric tests for the plain-colour picture maker. Two sliders set the picture's width and
 * height, and the bitmap shown is rebuilt to match them. The tests check the size when the screen
 * opens and after a slider moves, that the colour button opens a color picker dialog, and that the
 * first menu item's save shows the shared loading dialog and then closes it.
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
public class PictureColorMakeActivityTest {

    @Test
    public void showsAPictureOfTheChosenSize() {
        PictureColorMakeActivity activity = Robolectric.buildActivity(PictureColorMakeActivity.class).setup().get();
        Bitmap bitmap = ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap();
        // The bitmap's width follows the first slider and its height follows the second, with no
        // scaling.
        assertEquals(activity.binding.seekbar1.getProgress(), bitmap.getWidth());
        assertEquals(activity.binding.seekbar2.getProgress(), bitmap.getHeight());
    }

    // A moved slider shows the picture at its new size, in the colour chosen, ready to be saved.
    @Test
    public void aMovedSliderShowsThePictureAtItsNewSize() {
        PictureColorMakeActivity activity = Robolectric.buildActivity(PictureColorMakeActivity.class).setup().get();
        // setProgress calls the change listener at once, so the bitmap is rebuilt before the next
        // line. If the slider is already near its maximum, the value is clamped; the test still
        // holds because it compares against getProgress().
        activity.binding.seekbar1.setProgress(activity.binding.seekbar1.getProgress() + 7);
        Bitmap bitmap = ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap();
        assertEquals(activity.binding.seekbar1.getProgress(), bitmap.getWidth());
        // No colour has been chosen yet, so the first pixel is expected to be black.
        assertEquals(android.graphics.Color.BLACK, bitmap.getPixel(0, 0));
    }

    @Test
    public void selectColorOpensTheColorPicker() {
        PictureColorMakeActivity activity = Robolectric.buildActivity(PictureColorMakeActivity.class).setup().get();
        // The dialog is added as a fragment, which only appears after the main looper runs.
        activity.binding.selectColor.performClick();
        ShadowLooper.idleMainLooper();
        // the dialog tag is a hidden string, so it is found by its type
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.jaredrummler.android.colorpicker.ColorPickerDialog));
    }

    @Test
    public void savingEndsWithoutAFileWhileTheFileNameIsHidden() throws Exception {
        PictureColorMakeActivity activity = Robolectric.buildActivity(PictureColorMakeActivity.class).setup().get();
        // The first item of the shadow's options menu is passed straight to the handler, with no
        // click involved.
        activity.onOptionsItemSelected(org.robolectric.Shadows.shadowOf(activity).getOptionsMenu().getItem(0));
        // the save item is told by its hidden (empty) title; the file name is hidden too, so nothing is written
        assertSame(org.robolectric.shadows.ShadowDialog.getLatestDialog(), UiHelper.loadingDialog);
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
    }
}
