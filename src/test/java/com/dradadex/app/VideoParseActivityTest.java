/*
 * Tests VideoParseActivity under Robolectric, with the static StartActivity lists filled by hand
 * before each activity is built and emptied at the end. It checks that an empty link sets the
 * field error and that a site in the list opens VideoParseBrowserActivity with its address. It
 * also checks that back first leaves the player's full screen.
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
public class VideoParseActivityTest {

    // The launcher fills movies_api and movies (hidden keys, ""). An empty link is refused with the field error on.
    @Test
    public void anEmptyLinkIsRefused() {
        HashMap<String, Object> api = new HashMap<>();
        api.put("", "");
        // Filled before the activity is built, so the activity starts with one entry.
        StartActivity.movies_api.add(api);
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());
        // The list is static, so it is emptied here to keep the entry out of later tests.
        StartActivity.movies_api.clear();
    }

    // A film site of the launcher's list opens in the parse browser, its address handed on.
    @Test
    public void aSiteOfTheListOpensInTheBrowser() {
        HashMap<String, Object> site = new HashMap<>();
        // A local address on port 9; the test only checks that the address is passed on, not that
        // it loads.
        site.put("", "http://127.0.0.1:9/films");
        StartActivity.movies_api.add(site);
        StartActivity.movies.add(site);
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        // measure(0, 0) followed by a 1000x2000 layout creates the list's first child so it can be
        // clicked.
        activity.binding.moviesRv.measure(0, 0);
        activity.binding.moviesRv.layout(0, 0, 1000, 2000);
        activity.binding.moviesRv.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoParseBrowserActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry the site's address unchanged.
        assertEquals("http://127.0.0.1:9/films", next.getStringExtra(""));
        StartActivity.movies_api.clear();
        StartActivity.movies.clear();
    }

    // Back from the full-screen player leaves full screen and keeps the screen open.
    @Test
    public void backLeavesFullScreenFirst() {
        // Map.of returns an immutable Map, so it is copied into a HashMap to match the list's
        // element type.
        StartActivity.movies_api.add(new HashMap<>(java.util.Map.of("", "")));
        VideoParseActivity activity = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        activity.binding.videoview.startFullScreen();
        // Back while in full screen must leave full screen without finishing the activity.
        activity.onBackPressed();
        assertFalse(activity.binding.videoview.isFullScreen());
        assertFalse(activity.isFinishing());
        StartActivity.movies_api.clear();
    }
}
