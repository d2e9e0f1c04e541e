/*
 * Drives WallpaperSearchActivity through its search field. The search helper types the text,
 * clicks the Material end icon of the text input layout and drains the main looper. One test
 * checks that a real word ends with the loading dialog closed and no result adapter; the other
 * checks that an empty word only raises a toast.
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
public class WallpaperSearchActivityTest {

    private static void search(WallpaperSearchActivity activity, String text) {
        activity.binding.textInputEditText.setText(text);
        // The end icon belongs to the TextInputLayout, so it is found by the Material library's
        // own id rather than through the binding.
        activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // Drains posted main-thread work so the click's handlers have run before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSearchFailsOnTheHiddenAddress() throws Exception {
        WallpaperSearchActivity activity = Robolectric.buildActivity(WallpaperSearchActivity.class).setup().get();
        search(activity, "sky");
        // the search address is a hidden string: the request fails, the loading dialog closes and no results show
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
        // assertNull rejects any adapter, even an empty one, so no result list was bound from the
        // failed request.
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void anEmptySearchToasts() {
        WallpaperSearchActivity activity = Robolectric.buildActivity(WallpaperSearchActivity.class).setup().get();
        search(activity, "");
        // The empty case is checked only through the toast; it does not wait on the loading
        // dialog.
        assertNotNull(ShadowToast.getLatestToast());
    }
}
