/*
 * Opens the game page screen with an address in its intent and checks three things: the WebView
 * loaded that address, the shared loading dialog follows page progress, and back closes the
 * screen. The binding exposes only the root view, so the web helper walks the view tree to find
 * the WebView. No page really loads here, so progress is fed by hand to the chrome client that the
 * screen installed.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class GameBrowserActivityTest {

    @Test
    public void opensTheGamePageAndBackCloses() {
        // the caller (the game search) passes the page address under a hidden key, read here as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameBrowserActivity.class).putExtra("", "http://127.0.0.1:9/game");
        GameBrowserActivity activity = Robolectric.buildActivity(GameBrowserActivity.class, intent).setup().get();
        WebView web = web(activity.binding.root);
        assertEquals("http://127.0.0.1:9/game", shadowOf(web).getLastLoadedUrl());
        // the loading dialog shows until the page has loaded, as the device's WebView reports
        assertTrue(com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
        // 100 is full progress, and the dialog is expected to close only then, so any lower value
        // would leave it showing.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
        // isFinishing turns true once finish() has been called, so the test requires a single back
        // press to close the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Searches depth first, checking the view itself before its children, and returns the first
     * WebView it meets, or null when the tree holds none.
     */
    static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = web(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
