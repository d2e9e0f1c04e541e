/*
 * Robolectric tests for the icon search screen. A helper types a query and taps the search field's
 * end icon. The tests cover a request that fails, an empty query that only toasts, and an icon's
 * export dialog confirmed with no size.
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
public class IconSearchActivityTest {

    /**
     * Leaves the typed text in the field, so tests can read it back after searching.
     */
    private static void search(IconSearchActivity activity, String text) {
        activity.binding.textInputEditText.setText(text);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // past the last test's click, as the search skips fast clicks
        // The end icon has no binding field, so it is found inside the layout by Material's own
        // id.
        activity.binding.textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSearchFailsOnTheHiddenAddress() throws Exception {
        IconSearchActivity activity = Robolectric.buildActivity(IconSearchActivity.class).setup().get();
        search(activity, "sky");
        // the search address is a hidden string: the request fails, the loading dialog closes and no results show
        assertTrue(Picks.await(() -> !UiHelper.loadingDialog.isShowing()));
        // No adapter is ever set, so no result rows exist.
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void anEmptySearchToasts() {
        IconSearchActivity activity = Robolectric.buildActivity(IconSearchActivity.class).setup().get();
        // An empty query is rejected with a toast before any request starts.
        search(activity, "");
        assertNotNull(ShadowToast.getLatestToast());
    }

    // An icon's export with no size typed closes its dialog and exports nothing.
    @Test
    public void anExportWithoutASizeExportsNothing() {
        IconSearchActivity activity = Robolectric.buildActivity(IconSearchActivity.class).setup().get();
        // A one-entry icon map whose value is an 8 by 8 SVG document, passed straight to the
        // static click handler.
        java.util.HashMap<String, Object> icon = new java.util.HashMap<>();
        icon.put("", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"8\" height=\"8\"></svg>");
        IconSearchActivity.onIconClick(activity, icon);
        // The latest dialog is the export dialog that onIconClick just opened.
        android.app.Dialog export = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) export.findViewById(com.dradadex.jzrjk.R.id.size)).setText("");
        export.findViewById(com.dradadex.jzrjk.R.id.button2).performClick();
        assertFalse(export.isShowing());
        // The loading dialog is static and may not have been created yet in this run, so either
        // null or hidden passes.
        assertTrue(UiHelper.loadingDialog == null || !UiHelper.loadingDialog.isShowing());
    }
}
