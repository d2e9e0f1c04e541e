/*
 * Checks that WallpaperOneActivity loads its list on setup without extras and, when that request
 * fails, closes the shared loading dialog and leaves its RecyclerView with no adapter.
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
public class WallpaperOneActivityTest {

    @Test
    public void theListRequestFailsOnItsHiddenAddress() throws Exception {
        WallpaperOneActivity activity = Robolectric.buildActivity(WallpaperOneActivity.class).setup().get();
        // the list's address is a hidden string: the request fails, the loading dialog closes and the list stays empty
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
        // assertNull rejects any adapter, even an empty one, so this also shows that no empty list
        // was bound after the failure.
        assertNull(activity.binding.rv.getAdapter());
    }
}
