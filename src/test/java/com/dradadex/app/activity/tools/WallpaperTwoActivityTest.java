/*
 * Robolectric tests for the second wallpaper list. It is opened with a category extra. One test
 * lets the category request fail on its own. The other feeds an error JSON body straight to the
 * first-page callback and the load-more callback.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradadex.xk.utils.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTwoActivityTest {

    @Test
    public void theCategoryRequestFailsOnItsHiddenAddress() throws Exception {
        // the caller (the first list) passes the category under a hidden key, read here as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperTwoActivity.class).putExtra("", "nature");
        // The category extra must be present when the intent is built, because the request starts
        // as part of setup().
        WallpaperTwoActivity activity = Robolectric.buildActivity(WallpaperTwoActivity.class, intent).setup().get();
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
        assertNull(activity.binding.rv.getAdapter());
    }

    // A server's error body (no wallpaper list), first and at load more, leaves the list empty and the screen open.
    @Test
    public void anErrorBodyLeavesTheListEmpty() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperTwoActivity.class).putExtra("", "nature");
        WallpaperTwoActivity activity = Robolectric.buildActivity(WallpaperTwoActivity.class, intent).setup().get();
        // Both callbacks are built directly on the activity, so the test reaches the body handling
        // without any network.
        new WallpaperTwoCallback(activity).onSuccess("{\"error\":\"busy\"}");
        new WallpaperTwoLoadCallback(activity).onSuccess("{\"error\":\"busy\"}");
        // Neither body carries a list, so no adapter is ever set.
        assertNull(activity.binding.rv.getAdapter());
        // A bad body must not close the screen.
        assertFalse(activity.isFinishing());
    }
}
