/*
 * Drives the screen that fetches a picture address from the first entry of the launcher's static
 * buyer_weifar_api list. It covers a failed request, which shows the retry button, saving the
 * placeholder, and a real answer from a LocalServer. Results arrive on other threads, so each test
 * polls with DownActivityTest.waitFor and reads the shared loading dialog on UiHelper.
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
public class BuyerWeifareActivityTest {

    // The api address comes from the launcher list (hidden, none here): the request fails and the
    // screen shows its placeholder with the retry button.
    @Test
    public void aFailedRequestShowsRetry() throws Exception {
        // The list is empty here because the test that fills it clears it again.
        BuyerWeifareActivity activity = Robolectric.buildActivity(BuyerWeifareActivity.class).setup().get();
        // waitFor gives up silently after about ten seconds, so the next line asserts the same
        // condition to make a timeout fail.
        DownActivityTest.waitFor(() -> activity.binding.refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.binding.refresh.getVisibility());
        // loadingDialog is a static field on UiHelper, shared by every screen that shows it.
        assertFalse(com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
    }

    // Saving the picture on screen (the placeholder) writes it to a hidden (empty) file name in the app's
    // folder, which fails: no file is written and the loading dialog closes.
    @Test
    public void savingThePictureFailsOnItsHiddenFileName() throws Exception {
        BuyerWeifareActivity activity = Robolectric.buildActivity(BuyerWeifareActivity.class).setup().get();
        DownActivityTest.waitFor(() -> activity.binding.refresh.getVisibility() == View.VISIBLE);
        // button2 starts the save of whatever picture is on screen, here the placeholder.
        activity.binding.button2.performClick();
        DownActivityTest.waitFor(() -> !com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
        assertFalse(com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
        // path("") is the app's folder under shared storage; an empty listing means the save wrote
        // nothing there.
        assertEquals(0, new java.io.File(DownActivityTest.path("")).list().length);
    }

    // The launcher's api (the first of its list, hidden key "") answers with a picture address: the
    // picture loads and the retry button hides.
    @Test
    public void loadsThePictureTheApiNames() throws Exception {
        // The server's body is the text "/pic.png"; the screen reads it as the picture's address,
        // and the server answers that request with the same bytes.
        try (LocalServer server = new LocalServer("/pic.png".getBytes())) {
            HashMap<String, Object> api = new HashMap<>();
            api.put("", server.address(""));
            StartActivity.buyer_weifar_api.add(api);
            BuyerWeifareActivity activity = Robolectric.buildActivity(BuyerWeifareActivity.class).setup().get();
            DownActivityTest.waitFor(() -> !com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
            assertEquals(View.GONE, activity.binding.refresh.getVisibility());
            // The clear runs inside the try, before the server closes, so a later test finds the
            // list empty.
            StartActivity.buyer_weifar_api.clear();
        }
    }
}
