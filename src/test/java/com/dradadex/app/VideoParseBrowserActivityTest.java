/*
 * Robolectric tests for the video-parse browser screen: one opens it with a page address in its
 * intent and checks that address was the last one loaded into its WebView, the other runs the
 * screen through its full lifecycle and checks that WebView was destroyed. The WebView is found by
 * a recursive search from the binding's web view.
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
public class VideoParseBrowserActivityTest {

    @Test
    public void opensTheGivenPage() {
        // The same address literal is asserted below, so both must change together.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoParseBrowserActivity.class).putExtra("", "http://127.0.0.1:9/v");
        // setup() drives the activity through create, start and resume before the address is
        // checked.
        VideoParseBrowserActivity activity = Robolectric.buildActivity(VideoParseBrowserActivity.class, intent).setup().get();
        // getLastLoadedUrl reports the last address passed to the WebView's load call.
        assertEquals("http://127.0.0.1:9/v", shadowOf(webView(activity.binding.web)).getLastLoadedUrl());
    }

    // Leaving the screen ends its page, and what the page plays.
    @Test
    public void leavingEndsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoParseBrowserActivity.class).putExtra("", "http://127.0.0.1:9/v");
        org.robolectric.android.controller.ActivityController<VideoParseBrowserActivity> screen = Robolectric.buildActivity(VideoParseBrowserActivity.class, intent).setup();
        // Captured before teardown so the same instance's shadow can be queried after destroy.
        android.webkit.WebView page = webView(screen.get().binding.web);
        // Pause, stop and destroy in order, as the framework would end the screen.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    /**
     * Depth-first, pre-order search that returns the first WebView or null. For example, a group
     * holding a TextView then a WebView gets null from the TextView, then returns the WebView.
     */
    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        // The instanceof test sits in the loop condition, so a view that is not a group never
        // enters the loop.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
