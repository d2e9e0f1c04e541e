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
public class PictureBlurActivityTest {

    @Test
    public void showsThePickedPictureBlurred() throws Exception {
        PictureBlurActivity activity = Robolectric.buildActivity(PictureBlurActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        assertEquals(View.VISIBLE, activity.binding.card.getVisibility());
        assertTrue(Picks.await(() -> activity.binding.img.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void savingWithoutAPictureWarns() {
        PictureBlurActivity activity = Robolectric.buildActivity(PictureBlurActivity.class).setup().get();
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void savingEndsWithoutAFileWhileTheFileNameIsHidden() throws Exception {
        PictureBlurActivity activity = Robolectric.buildActivity(PictureBlurActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        assertTrue(Picks.await(() -> activity.binding.img.getDrawable() instanceof BitmapDrawable));
        activity.binding.button2.performClick();
        // the file name is a hidden string (""), so nothing is written and the loading dialog closes
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
    }
}
