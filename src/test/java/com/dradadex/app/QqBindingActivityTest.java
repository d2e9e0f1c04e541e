/*
 * Checks the QQ binding query screen: an empty number shows an error on the input, a query to an
 * unreachable address closes the loading dialog and leaves no result, and the copy button puts the
 * result text on the clipboard.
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
public class QqBindingActivityTest {

    @Test
    public void anEmptyNumberShowsAnError() {
        QqBindingActivity activity = Robolectric.buildActivity(QqBindingActivity.class).setup().get();
        // button1 runs the query; with an empty number it stops at the check and sends nothing.
        activity.binding.button1.performClick();
        // The error is compared with the app's string resource, so a change of wording needs no
        // change here.
        assertEquals(activity.getString(com.dradadex.jzrjk.R.string.qq_binding_empty), activity.binding.textInputLayout.getError().toString());
    }

    // The query address comes from the launcher list (hidden, none here): the request fails, the
    // loading dialog closes and the result stays empty.
    @Test
    public void aFailedQueryLeavesNoResult() throws Exception {
        QqBindingActivity activity = Robolectric.buildActivity(QqBindingActivity.class).setup().get();
        // Any non-empty number gets past the empty check and starts the request.
        activity.binding.textInputEditText.setText("10001");
        activity.binding.button1.performClick();
        // Waits up to about ten seconds for the failed request's callback to close the loading
        // dialog.
        DownActivityTest.waitFor(() -> !com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
        assertFalse(com.dradadex.xk.utils.UiHelper.loadingDialog.isShowing());
        // The result view keeps its initial empty text when the query fails.
        assertEquals("", activity.binding.textview.getText().toString());
    }

    @Test
    public void copiesTheResult() {
        QqBindingActivity activity = Robolectric.buildActivity(QqBindingActivity.class).setup().get();
        // The result is set directly, so copying is tested without a query.
        activity.binding.textview.setText("result");
        // button2 copies the result view's text to the clipboard.
        activity.binding.button2.performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Robolectric's clipboard keeps the clip, so the first item's text can be read back.
        assertEquals("result", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
