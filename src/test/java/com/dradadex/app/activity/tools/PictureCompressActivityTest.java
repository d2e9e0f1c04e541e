/*
 * Tests the compress screen with native graphics. A picked 40×30 picture must make the card
 * visible. The compress button must write a file whose full path becomes the toast text, inside a
 * folder directly under the cache folder. Compressing with no picture must show pick_picture.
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
// the result is shown through ImageView.setImageURI, which decodes only with native graphics
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureCompressActivityTest {

    @Test
    public void compressesThePickedPictureIntoAFile() throws Exception {
        PictureCompressActivity activity = Robolectric.buildActivity(PictureCompressActivity.class).setup().get();
        activity.binding.button1.performClick();
        // No wait follows the pick: the card is shown while the result is handled on the main
        // thread.
        Picks.pick(activity, Picks.png(40, 30));
        assertEquals(View.VISIBLE, activity.binding.card.getVisibility());
        activity.binding.button2.performClick();
        // Compression runs off the main thread, and the toast is its only visible end, so the test
        // polls for it.
        assertTrue(Picks.await(() -> ShadowToast.getLatestToast() != null));
        // The toast text is read as a path, so it must be the output file's full path.
        File out = new File(ShadowToast.getTextOfLatestToast());
        assertTrue(out.isFile());
        // its folder is made inside the cache folder
        assertEquals(activity.getCacheDir(), out.getParentFile().getParentFile());
        // By the time the toast shows, the loading dialog must already be closed.
        assertFalse(UiHelper.loadingDialog.isShowing());
    }

    @Test
    public void compressingWithoutAPictureAsksForOne() {
        PictureCompressActivity activity = Robolectric.buildActivity(PictureCompressActivity.class).setup().get();
        activity.binding.button2.performClick();
        // With no picture picked, the toast must be exactly the pick_picture string.
        assertEquals(activity.getString(com.dradadex.jzrjk.R.string.pick_picture), ShadowToast.getTextOfLatestToast());
    }
}
