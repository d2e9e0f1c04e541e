/*
 * Tests ShortVideoWebActivity, opened through open() with a "url" extra pointing at a closed local
 * port. The parse button asks the WebView to evaluate a script, and the test plays the page's part
 * by calling the recorded ValueCallback with a JSON-quoted string. A non-empty address is stored
 * in the activity's url field and shows the linear area. An empty one toasts the platform's
 * bad-URL text and closes the loading dialog.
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
public class ShortVideoWebActivityTest {

    private static ShortVideoWebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoWebActivity.class).putExtra("url", "http://127.0.0.1:9/share");
        return Robolectric.buildActivity(ShortVideoWebActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheSharedPage() {
        ShortVideoWebActivity activity = open();
        assertEquals("http://127.0.0.1:9/share", shadowOf(activity.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void parsePlaysTheVideoAddressOfThePage() {
        ShortVideoWebActivity activity = open();
        activity.binding.parse.performClick();
        // the page answers the script with its video address
        shadowOf(activity.binding.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"http://127.0.0.1:9/v.mp4\"");
        // The callback value arrives with its JSON quotes. The url field is compared without them,
        // so the activity must strip them.
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1:9/v.mp4", activity.url);
        assertEquals(View.VISIBLE, activity.binding.linear.getVisibility());
    }

    @Test
    public void aPageWithoutVideoToasts() {
        ShortVideoWebActivity activity = open();
        activity.binding.parse.performClick();
        // A quoted empty string is the page's answer when it finds no video address.
        shadowOf(activity.binding.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\"");
        ShadowLooper.idleMainLooper();
        // The toast text is the framework's httpErrorBadUrl string, so the check holds in any
        // locale.
        assertEquals(activity.getString(android.R.string.httpErrorBadUrl), ShadowToast.getTextOfLatestToast());
        assertTrue(!UiHelper.loadingDialog.isShowing());
    }

    @Test
    public void backWithoutHistoryCloses() {
        ShortVideoWebActivity activity = open();
        // With no history to go back through, back must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
