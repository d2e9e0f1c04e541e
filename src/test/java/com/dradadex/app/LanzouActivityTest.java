/*
 * Fills the launcher's static lanzou list with two share categories and checks that the share
 * screen makes one tab for each.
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
public class LanzouActivityTest {

    // The launcher fills its share categories (hidden keys, ""), each a list of shares: one tab a category.
    @Test
    public void oneTabACategory() {
        HashMap<String, Object> link = new HashMap<>();
        link.put("", "http://127.0.0.1:9/share");
        HashMap<String, Object> share = new HashMap<>();
        // List.of is immutable, so the link list is copied into an ArrayList the screen can hold
        // as a list of shares.
        share.put("", new ArrayList<>(List.of(link)));
        // Cleared first so entries left by another test do not add tabs.
        StartActivity.lanzou.clear();
        StartActivity.lanzou.add(share);
        // The same map added twice still counts as two categories, so two tabs are expected.
        StartActivity.lanzou.add(share);
        LanzouActivity activity = Robolectric.buildActivity(LanzouActivity.class).setup().get();
        assertEquals(2, activity.binding.tab.getTabCount());
        StartActivity.lanzou.clear();
    }
}
