/*
 * Tests the main-colours screen. After a pick, the colours are listed as TextViews inside the
 * colors container. Copying puts them on the clipboard, reset clears them, and copying with no
 * picture asks for one. The picked helper is the shared setup; it waits for the first child
 * because extraction finishes off the main thread.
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
public class PictureColorActivityTest {

    /**
     * The assertion inside fails setup early if no colour appears within five seconds, before the
     * test's own checks run.
     */
    private PictureColorActivity picked() throws Exception {
        PictureColorActivity activity = Robolectric.buildActivity(PictureColorActivity.class).setup().get();
        activity.binding.button1.performClick();
        Picks.pick(activity, Picks.png(8, 8));
        assertTrue(Picks.await(() -> activity.binding.colors.getChildCount() > 0));
        return activity;
    }

    @Test
    public void listsTheMainColorsOfThePickedPicture() throws Exception {
        PictureColorActivity activity = picked();
        assertEquals(View.VISIBLE, activity.binding.card.getVisibility());
        // The first entry must be # followed by six upper-case hex digits, e.g. #1A2B3C.
        // Lower-case digits or an alpha byte would fail.
        assertTrue(((android.widget.TextView) activity.binding.colors.getChildAt(0)).getText().toString().matches("#[0-9A-F]{6}"));
    }

    @Test
    public void copiesTheColors() throws Exception {
        PictureColorActivity activity = picked();
        activity.binding.button2.performClick();
        // The clipboard is read back through the system service, which Robolectric keeps per test.
        android.content.ClipboardManager clipboard = activity.getSystemService(android.content.ClipboardManager.class);
        // The first clip item only needs to begin with #, so it may hold several colours joined
        // together.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("#"));
    }

    @Test
    public void resetClearsThePicture() throws Exception {
        PictureColorActivity activity = picked();
        activity.binding.button3.performClick();
        // Reset must hide the card and remove every listed colour, leaving zero children.
        assertEquals(View.GONE, activity.binding.card.getVisibility());
        assertEquals(0, activity.binding.colors.getChildCount());
    }

    @Test
    public void copyingWithoutAPictureAsksForOne() {
        PictureColorActivity activity = Robolectric.buildActivity(PictureColorActivity.class).setup().get();
        activity.binding.button2.performClick();
        // With no picture picked, the latest toast must be exactly the pick_picture string.
        assertEquals(activity.getString(com.dradadex.jzrjk.R.string.pick_picture), ShadowToast.getTextOfLatestToast());
    }
}
