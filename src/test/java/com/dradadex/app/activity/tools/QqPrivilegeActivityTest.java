/*
 * Tests for QqPrivilegeActivity's query. The query is started from the end icon of the Material
 * TextInputLayout, which is found by the library's view id. A failed request must leave the shared
 * loading dialog closed and the RecyclerView without an adapter. Empty input must toast and open
 * no dialog at all.
 */
package com.dradadex.app.activity.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dradadex.xk.utils.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QqPrivilegeActivityTest {

    // The query's address is hidden (""), so the request fails: the loading dialog closes, no list shows.
    @Test
    public void queryFailsOnTheHiddenAddress() {
        QqPrivilegeActivity activity = Robolectric.buildActivity(QqPrivilegeActivity.class).setup().get();
        activity.binding.textInputEditText.setText("hello");
        // The binding has no field for the end icon, so it is looked up inside the layout by
        // com.google.android.material's id.
        activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // Drains the main looper so the request's failure is handled before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(UiHelper.loadingDialog.isShowing());
        // An adapter is set only when a list arrives, so a null adapter shows no result was shown.
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void emptyInputOnlyToasts() {
        QqPrivilegeActivity activity = Robolectric.buildActivity(QqPrivilegeActivity.class).setup().get();
        activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        // Robolectric clears dialog tracking between tests, so null here means the empty input
        // opened no loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
