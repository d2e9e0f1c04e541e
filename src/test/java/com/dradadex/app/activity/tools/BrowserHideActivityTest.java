/*
 * Tests BrowserHideActivity's WebView screen, opened by open() with a loopback address. The page
 * is loaded, back with no history finishes the screen, the toolbar menu has three items of which
 * id 0 reloads, and a download asks in a dialog first. The WebView is found inside binding.root
 * with GameBrowserActivityTest.web and inspected through its Robolectric shadow.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dradadex.xk.utils.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.VideoView;

@RunWith(RobolectricTestRunner.class)
public class BrowserHideActivityTest {

    private static BrowserHideActivity open() {
        // the caller passes the page address under a hidden key, read here as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserHideActivity.class).putExtra("", "http://127.0.0.1:9/page");
        return Robolectric.buildActivity(BrowserHideActivity.class, intent).setup().get();
    }

    @Test
    public void opensThePageAndBackWithoutHistoryCloses() {
        BrowserHideActivity activity = open();
        assertEquals("http://127.0.0.1:9/page", shadowOf(GameBrowserActivityTest.web(activity.binding.root)).getLastLoadedUrl());
        // A freshly loaded WebView has no back history, so the test expects onBackPressed to
        // finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // The menu's three items (titles hidden); the first reloads the page.
    @Test
    public void theMenuHoldsThreeItemsAndReloads() {
        BrowserHideActivity activity = open();
        // The looper is idled before counting, so any menu setup posted to the main thread has
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.binding.toolBar.getMenu().size());
        // performIdentifierAction(0, 0) runs the item whose id is 0; the shadow's reload count
        // must then be exactly 1.
        activity.binding.toolBar.getMenu().performIdentifierAction(0, 0);
        assertEquals(1, shadowOf(GameBrowserActivityTest.web(activity.binding.root)).getReloadInvocations());
    }

    @Test
    public void aDownloadAsksFirst() {
        BrowserHideActivity activity = open();
        // The test calls the registered DownloadListener directly, as the WebView would, with a
        // zip URL and a length of 10.
        shadowOf(GameBrowserActivityTest.web(activity.binding.root)).getDownloadListener()
                .onDownloadStart("http://127.0.0.1:9/file.zip", "", "", "application/zip", 10);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
