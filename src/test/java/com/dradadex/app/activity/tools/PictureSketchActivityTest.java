/*
 * Robolectric tests for the sketch picture screen. Each one picks an 8 by 8 PNG through Picks. The
 * tests check that the card appears, that saving with no sketch only warns, and that the sketch
 * image never shows because its filter needs OpenGL.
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
public class PictureSketchActivityTest {

    @Test
    public void showsThePickedPicture() throws Exception {
        PictureSketchActivity activity = Robolectric.buildActivity(PictureSketchActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        // The card turns visible straight after the pick, without waiting for the sketch to
        // render.
        assertEquals(View.VISIBLE, activity.binding.card.getVisibility());
    }

    @Test
    public void savingWithoutAPictureWarns() {
        PictureSketchActivity activity = Robolectric.buildActivity(PictureSketchActivity.class).setup().get();
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        // The warning toast is only found after the main looper has run.
        assertNotNull(ShadowToast.getLatestToast());
    }

    // Save before the sketch shows (here it never does, see below) warns as with no picture.
    @Test
    public void savingBeforeTheSketchShowsWarns() throws Exception {
        PictureSketchActivity activity = Robolectric.buildActivity(PictureSketchActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        // Save is tapped right after the pick, with no wait, so no sketch exists yet.
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutOpenGlTheSketchStaysEmpty() throws Exception {
        PictureSketchActivity activity = Robolectric.buildActivity(PictureSketchActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        // the sketch filter renders through OpenGL ES 2.0, which this test device lacks: the load fails and nothing shows
        assertFalse(Picks.await(() -> activity.binding.img.getDrawable() != null));
    }
}
