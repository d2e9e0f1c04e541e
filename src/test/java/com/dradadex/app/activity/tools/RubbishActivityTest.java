/*
 * Tests for RubbishActivity's query. The query is started from the end icon of the Material
 * TextInputLayout, found by the library's view id. A failed request must close the shared loading
 * dialog and keep the result card gone. Empty input must toast and open no dialog.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.dradadex.xk.utils.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RubbishActivityTest {

    // The query's address is hidden (""), so the request fails: the loading dialog closes, no result card shows.
    @Test
    public void queryFailsOnTheHiddenAddress() {
        RubbishActivity activity = Robolectric.buildActivity(RubbishActivity.class).setup().get();
        activity.binding.textInputEditText.setText("hello");
        // The binding has no field for the end icon, so it is looked up inside the layout by
        // com.google.android.material's id.
        activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // Drains the main looper so the request's failure is handled before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(UiHelper.loadingDialog.isShowing());
        // The card is shown only when a result arrives, so GONE means none was shown.
        assertEquals(View.GONE, activity.binding.cardview.getVisibility());
    }

    @Test
    public void emptyInputOnlyToasts() {
        RubbishActivity activity = Robolectric.buildActivity(RubbishActivity.class).setup().get();
        activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        // Robolectric clears dialog tracking between tests, so null means the empty input opened
        // no loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
