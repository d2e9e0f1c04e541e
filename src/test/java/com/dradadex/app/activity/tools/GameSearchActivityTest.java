/*
 * Checks the game search screen. The search helper types the text, clicks the text field's end
 * icon, which starts the search, and then drains the main looper so that any posted work runs. One
 * test follows a search with text. The other follows an empty search, which is refused with a
 * toast.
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
public class GameSearchActivityTest {

    private static void search(GameSearchActivity activity, String text) {
        activity.binding.textInputEditText.setText(text);
        // The end icon belongs to TextInputLayout, so it is looked up by the Material library's
        // own id.
        activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSearchLoadsTheHiddenPageWithTheText() {
        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        search(activity, "chess");
        // the page address is hidden: the web view loads the bare text and the loading dialog waits for a page that never comes
        assertTrue(UiHelper.loadingDialog.isShowing());
        // No adapter has been set because no results arrived, so the RecyclerView has nothing to
        // show.
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void anEmptySearchToasts() {
        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        search(activity, "");
        assertNotNull(ShadowToast.getLatestToast());
    }
}
