/*
 * Checks that RandomBeautiesActivity, started with an empty launcher list, closes its loading
 * state without ever starting playback.
 */
package com.dradadex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RandomBeautiesActivityTest {

    // The api address comes from the launcher list (hidden, none here): the request fails, the loading
    // dialog closes and nothing plays.
    @Test
    public void aFailedRequestPlaysNothing() throws Exception {
        RandomBeautiesActivity activity = Robolectric.buildActivity(RandomBeautiesActivity.class).setup().get();
        // The request runs off the main thread, so the test waits for the shared
        // UiHelper.loadingDialog to close before asserting. The next line repeats the same
        // condition, so a wait that ends early still fails the test.
        DownActivityTest.waitFor(() -> !com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
        assertFalse(com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
        assertFalse(activity.binding.videoview.isPlaying());
    }
}
