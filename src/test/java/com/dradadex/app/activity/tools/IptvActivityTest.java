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
public class IptvActivityTest {

    @Test
    public void theListRequestFailsOnItsHiddenAddress() throws Exception {
        IptvActivity activity = Robolectric.buildActivity(IptvActivity.class).setup().get();
        // the list's address is a hidden string: the request fails, the loading dialog closes and the list stays empty
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
        assertNull(activity.binding.rv.getAdapter());
    }

    // Typing a filter before any list has loaded filters nothing and keeps the screen.
    @Test
    public void typingWithNoListLoadedFiltersNothing() throws Exception {
        IptvActivity activity = Robolectric.buildActivity(IptvActivity.class).setup().get();
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
        activity.binding.textInputEditText.setText("news");
        assertNull(activity.binding.rv.getAdapter());
    }
}
