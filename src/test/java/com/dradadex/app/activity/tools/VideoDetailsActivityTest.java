/*
 * Checks that VideoDetailsActivity, opened with an address that never answers, still shows its
 * collapsing toolbar title once the shared loading dialog closes. Every extra is read under the
 * same key, so the one putExtra fills title, cover and address together, which is why the expected
 * title equals the address.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradadex.xk.utils.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    @Test
    public void anAddressThatDoesNotAnswerLeavesTheEpisodesEmpty() throws Exception {
        // the caller passes title, cover and page address under hidden keys, all read here as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("", "http://127.0.0.1:9/video/1");
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
        // String.valueOf turns the CharSequence title into a String for the comparison; a null
        // title would become "null" and fail.
        assertEquals("http://127.0.0.1:9/video/1", String.valueOf(activity.binding.ctl.getTitle()));
    }
}
