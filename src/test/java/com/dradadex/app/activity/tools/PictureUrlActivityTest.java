/*
 * Tests for PictureUrlActivity. A picture is chosen through button1 and Picks.pick, after which
 * the card shows the file's path, and button2 uploads it. The upload test waits through
 * Picks.await because the outcome arrives after the click returns. It then checks the loading
 * dialog kept on UiHelper. Without a picture, button2 only warns.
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
public class PictureUrlActivityTest {

    @Test
    public void showsThePathOfThePickedPicture() throws Exception {
        PictureUrlActivity activity = Robolectric.buildActivity(PictureUrlActivity.class).setup().get();
        activity.binding.button1.performClick();
        File png = Picks.png(8, 8);
        Picks.pick(activity, png);
        // The card is visible only after a pick, and its path text must equal the picked file's
        // own path exactly.
        assertEquals(View.VISIBLE, activity.binding.card.getVisibility());
        assertEquals(png.getPath(), activity.binding.path.getText().toString());
    }

    @Test
    public void uploadFailsOnTheHiddenAddress() throws Exception {
        PictureUrlActivity activity = Robolectric.buildActivity(PictureUrlActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        activity.binding.button2.performClick();
        // the upload address is hidden: the request fails, the loading dialog closes and an error toast shows
        assertTrue(Picks.await(() -> ShadowToast.getLatestToast() != null));
        // UiHelper.loadingDialog is a static field shared by every screen. It is read only after
        // the toast has appeared, so the failure has been fully handled.
        assertFalse(UiHelper.loadingDialog.isShowing());
    }

    @Test
    public void uploadWithoutAPictureWarns() {
        PictureUrlActivity activity = Robolectric.buildActivity(PictureUrlActivity.class).setup().get();
        // No pick was made, so the upload click stops at the warning toast.
        activity.binding.button2.performClick();
        assertNotNull(ShadowToast.getLatestToast());
    }
}
