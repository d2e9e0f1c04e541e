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
public class ShortVideoActivityTest {

    // An empty link is refused with the field error on.
    @Test
    public void anEmptyLinkIsRefused() {
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout.isErrorEnabled());
    }

    // The launcher fills shortvideo_api (hidden keys and values, ""). The link goes into the request body
    // in place of a hidden placeholder: replace("", link) gives text that isn't JSON, so parsing stops the job.
    @Test(expected = com.google.gson.JsonSyntaxException.class)
    public void aLinkStopsAtTheHiddenBodyTemplate() {
        HashMap<String, Object> api = new HashMap<>();
        api.put("", "");
        StartActivity.shortvideo_api.add(api);
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        activity.binding.textInputEditText.setText("https://v.example/abc");
        try {
            activity.binding.fab.performClick();
        } finally {
            StartActivity.shortvideo_api.clear();
        }
    }

    // Back from the full-screen player leaves full screen and keeps the screen open.
    @Test
    public void backLeavesFullScreenFirst() {
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        activity.binding.videoview.startFullScreen();
        activity.onBackPressed();
        assertFalse(activity.binding.videoview.isFullScreen());
        assertFalse(activity.isFinishing());
    }
}
