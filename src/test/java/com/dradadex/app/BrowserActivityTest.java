/*
 * Opens the in-app browser under Robolectric, once with a page passed in the intent and once with
 * none. It checks the title, the URL handed to the WebView, and that back finishes the screen when
 * there is no history.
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
public class BrowserActivityTest {

    // The caller gives the page (its address and title share one hidden key, ""): the page is opened and titled.
    @Test
    public void opensTheGivenPage() {
        // Nothing needs to answer at this address: the test reads only the title text and the URL
        // the WebView was asked to load, not a loaded page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("", "http://127.0.0.1:9/page");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:9/page", activity.binding.title.getText().toString());
        // The shadow WebView records the last URL passed to it for loading, so this proves the
        // intent's address reached the WebView.
        assertEquals("http://127.0.0.1:9/page", shadowOf(activity.mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }

    // Back with no page history closes the screen.
    @Test
    public void backWithoutHistoryCloses() {
        // Built without an intent, so the WebView has loaded nothing and back has no page to
        // return to.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
