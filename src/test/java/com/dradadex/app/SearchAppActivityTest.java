/*
 * Exercises SearchAppActivity's search. A non-empty query opens a chooser dialog built from the
 * static StartActivity.lanzou list, the positive button fetches from the chosen entry, and an
 * empty query opens nothing. Because lanzou is static and outlives each activity, every test that
 * adds to it clears it at its end, so later tests start from an empty list.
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
public class SearchAppActivityTest {

    // A search offers the launcher share categories (hidden keys, "") to search in.
    @Test
    public void aSearchOffersTheShares() {
        // One map is added, so one row is expected in the chooser dialog; that is why the count
        // asserted below is 1.
        HashMap<String, Object> share = new HashMap<>();
        share.put("", "share");
        StartActivity.lanzou.add(share);
        SearchAppActivity activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        activity.binding.searchText.setText("calc");
        activity.binding.searchIcon.performClick();
        // getLatestDialog returns the last dialog shown in this test. The cast relies on the
        // activity building an androidx AlertDialog.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getCount());
        StartActivity.lanzou.clear();
    }

    // Searching in a share that does not answer: the failure is only logged and nothing is listed.
    @Test
    public void anUnreachableShareListsNothing() throws Exception {
        HashMap<String, Object> share = new HashMap<>();
        // Port 9 on the loopback address is the discard port, which normally refuses connections,
        // so the fetch fails quickly without leaving the machine.
        share.put("", "http://127.0.0.1:9/share");
        StartActivity.lanzou.add(share);
        SearchAppActivity activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        activity.binding.searchText.setText("calc");
        activity.binding.searchIcon.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The assertions below hold only once the work started by the click has run, so settle is
        // called before them.
        DownActivityTest.settle();
        assertFalse(activity.isFinishing());
        // The list may never get an adapter, or may get an empty one; either counts as nothing
        // listed.
        assertTrue(activity.binding.rv.getAdapter() == null || activity.binding.rv.getAdapter().getItemCount() == 0);
        StartActivity.lanzou.clear();
    }

    @Test
    public void anEmptySearchDoesNothing() {
        SearchAppActivity activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        activity.binding.searchIcon.performClick();
        // A null latest dialog shows that the empty query returned before any dialog was built.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
