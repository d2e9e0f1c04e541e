/*
 * Tests for PictureTextActivity under Robolectric. Each test builds the activity through its full
 * lifecycle, drives it by clicking its bound views, and reads the result back from the
 * BitmapDrawable in the image view. The picture tests first call picked(), because the text and
 * cancel buttons act on the bitmap that this helper loads. The colour swatch test needs no
 * picture.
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
public class PictureTextActivityTest {

    /**
     * Opens the activity and loads a 40-by-40 PNG into it. The click on button1 comes first
     * because it starts the choice that Picks.pick then answers.
     */
    private PictureTextActivity picked() throws Exception {
        PictureTextActivity activity = Robolectric.buildActivity(PictureTextActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(40, 40));
        return activity;
    }

    @Test
    public void writesTheTextOnACopyOfThePicture() throws Exception {
        PictureTextActivity activity = picked();
        Bitmap original = ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap();
        activity.binding.editText.setText("hello");
        activity.binding.button2.performClick();
        Bitmap written = ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap();
        // assertNotSame checks object identity. Writing must produce a new bitmap and leave the
        // original object untouched for cancel to restore, while the copy keeps the original's
        // 40-pixel width.
        assertNotSame(original, written);
        assertEquals(original.getWidth(), written.getWidth());
    }

    @Test
    public void cancelShowsTheOriginalAgain() throws Exception {
        PictureTextActivity activity = picked();
        Bitmap original = ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap();
        // Writes with whatever editText holds, then cancels. Cancel must bring back the very
        // bitmap object shown before writing, not an equal copy.
        activity.binding.button2.performClick();
        activity.binding.button3.performClick();
        assertSame(original, ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap());
    }

    @Test
    public void theColourSwatchOpensTheColorPicker() {
        PictureTextActivity activity = Robolectric.buildActivity(PictureTextActivity.class).setup().get();
        activity.binding.ys1.performClick();
        // The picker is a dialog fragment, and showing it commits asynchronously. The main looper
        // is drained so the fragment can be found by its "color" tag.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("color"));
    }
}
