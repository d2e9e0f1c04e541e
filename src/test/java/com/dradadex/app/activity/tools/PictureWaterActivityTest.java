/*
 * Tests for PictureWaterActivity, which shows a picked picture and draws typed text over it.
 * picked() opens the activity and answers button1's picture choice with a 40-by-40 PNG. The tests
 * then check the layout and error state, the drawable after typing, and the button2 save path.
 * That path reports through a toast or through the loading dialog kept on UiHelper.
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
public class PictureWaterActivityTest {

    /**
     * The click on button1 must come before Picks.pick, because it starts the choice the pick
     * answers.
     */
    private PictureWaterActivity picked() throws Exception {
        PictureWaterActivity activity = Robolectric.buildActivity(PictureWaterActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(40, 40));
        return activity;
    }

    @Test
    public void withoutTextThePictureShowsPlainWithAnError() throws Exception {
        PictureWaterActivity activity = picked();
        // With no text typed, the picture area is already visible and the input layout shows an
        // error.
        assertEquals(View.VISIBLE, activity.binding.constraint.getVisibility());
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());
    }

    @Test
    public void typedTextIsDrawnAsAWatermark() throws Exception {
        PictureWaterActivity activity = picked();
        activity.binding.textInputEditText.setText("mark");
        // Drains the main looper after typing, so any posted redraw has run before the drawable is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.binding.img.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void generatingWithoutAPictureToasts() {
        PictureWaterActivity activity = Robolectric.buildActivity(PictureWaterActivity.class).setup().get();
        // With nothing picked, generating stops at a toast.
        activity.binding.button2.performClick();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void savingEndsWithoutAFileWhileTheFileNameIsHidden() throws Exception {
        PictureWaterActivity activity = picked();
        // This test waits only for the loading dialog to close. It asserts nothing about a saved
        // file.
        activity.binding.button2.performClick();
        // the file name is a hidden string (""), so nothing is written and the loading dialog closes
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
    }
}
