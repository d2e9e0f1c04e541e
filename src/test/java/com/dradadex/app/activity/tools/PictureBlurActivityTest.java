/*
 * Robolectric tests for the picture blur screen, using the Picks helper to answer the pick
 * button's request with a file. One builds a two-tone picture and checks that its centre comes out
 * mixed after blurring. Others pick a text file, save with no picture, and save a blurred picture.
 * Results that arrive off the main thread are awaited through Picks.await.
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
public class PictureBlurActivityTest {

    @Test
    public void showsThePickedPictureBlurred() throws Exception {
        PictureBlurActivity activity = Robolectric.buildActivity(PictureBlurActivity.class).setup().get();
        activity.binding.button1.performClick();
        // a picture of two halves, black and red: blurred, their edge mixes them
        java.io.File picture = Picks.png(16, 16);
        // Picks.png's picture is read back with ImageIO, its left eight columns are painted opaque
        // black, and it is written over the same file.
        java.awt.image.BufferedImage halves = javax.imageio.ImageIO.read(picture);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 8; x++) halves.setRGB(x, y, 0xFF000000);
        javax.imageio.ImageIO.write(halves, "png", picture);
        Picks.pick(activity, picture);
        assertEquals(View.VISIBLE, activity.binding.card.getVisibility());
        assertTrue(Picks.await(() -> activity.binding.img.getDrawable() instanceof BitmapDrawable));
        android.graphics.Bitmap shown = ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap();
        // The centre pixel (8, 8) lies on the edge between the halves. Unblurred it would keep one
        // half's colour; blurred, its red channel falls strictly between 0 and 0xC8.
        int edge = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The pixel's hex value is the failure message, so a failing run shows the colour actually
        // found.
        assertTrue(Integer.toHexString(edge), android.graphics.Color.red(edge) > 0 && android.graphics.Color.red(edge) < 0xC8);
    }

    /**
     * Native graphics mode decodes real image data, so the text file cannot be turned into a
     * bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureLeavesThePicture() throws Exception {
        PictureBlurActivity activity = Robolectric.buildActivity(PictureBlurActivity.class).setup().get();
        activity.binding.button1.performClick();
        File text = new File(activity.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(text.toPath(), "not a picture".getBytes());
        Picks.pick(activity, text);
        ShadowLooper.idleMainLooper();
        // A failed decode leaves the image view with no drawable.
        assertNull(activity.binding.img.getDrawable());
    }

    @Test
    public void savingWithoutAPictureWarns() {
        PictureBlurActivity activity = Robolectric.buildActivity(PictureBlurActivity.class).setup().get();
        // No picture has been picked, so saving is expected to toast.
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void savingEndsWithoutAFileWhileTheFileNameIsHidden() throws Exception {
        PictureBlurActivity activity = Robolectric.buildActivity(PictureBlurActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        // Saving waits for the blurred bitmap first, so the save has a picture to work on.
        assertTrue(Picks.await(() -> activity.binding.img.getDrawable() instanceof BitmapDrawable));
        activity.binding.button2.performClick();
        // the file name is a hidden string (""), so nothing is written and the loading dialog closes
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
    }
}
