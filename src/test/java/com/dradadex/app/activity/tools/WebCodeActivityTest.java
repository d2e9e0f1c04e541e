/*
 * Tests WebCodeActivity's fetch of a typed address. The end icon of the input layout starts the
 * load, the shared UiHelper loading dialog shows while it runs, and the fetched source lands in
 * the text view. A MockWebServer on the loopback interface answers one queued response, while an
 * unparseable address and an empty field check the failure and the early exit.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dradadex.xk.utils.UiHelper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebCodeActivityTest {

    // The user types the page's address: served from 127.0.0.1, the page's source shows.
    @Test
    public void showsTheSourceOfTheTypedPage() throws Exception {
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("<html><body>hi</body></html>"));
            server.start();
            WebCodeActivity activity = Robolectric.buildActivity(WebCodeActivity.class).setup().get();
            // server.url gives the full http address with the server's chosen port, so no port is
            // written into the test.
            activity.binding.textInputEditText.setText(server.url("/page").toString());
            activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
            // Polls up to 100 times at 50 ms, about 5 s in all. Each pass drains the main looper
            // so work posted back to it can set the text and close the dialog.
            for (int i = 0; i < 100 && UiHelper.loadingDialog.isShowing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // takeRequest returns the request the server recorded, showing that the typed path was
            // sent unchanged.
            assertEquals("/page", server.takeRequest().getPath());
            assertEquals("<html><body>hi</body></html>", activity.binding.text.getText().toString());
        }
    }

    // An address that isn't one fails: the loading dialog closes and the text stays empty.
    @Test
    public void aBadAddressFails() {
        WebCodeActivity activity = Robolectric.buildActivity(WebCodeActivity.class).setup().get();
        activity.binding.textInputEditText.setText("not an address");
        activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // A single drain is enough for the failure to close the dialog, so no network wait is
        // involved.
        ShadowLooper.idleMainLooper();
        assertEquals(false, UiHelper.loadingDialog.isShowing());
        assertEquals("", activity.binding.text.getText().toString());
    }

    @Test
    public void emptyAddressOnlyToasts() {
        WebCodeActivity activity = Robolectric.buildActivity(WebCodeActivity.class).setup().get();
        // No text is set, so the field is still empty from setup.
        activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        // No dialog at all means the empty check returns before the loading dialog is ever shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
