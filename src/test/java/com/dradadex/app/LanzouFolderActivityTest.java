/*
 * Opens the folder screen with no reachable address and checks that the failed load leaves it open
 * with nothing listed.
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
public class LanzouFolderActivityTest {

    // Without a folder address that answers, the load fails quietly and the list stays empty.
    @Test
    public void anUnreachableFolderListsNothing() throws Exception {
        LanzouFolderActivity activity = Robolectric.buildActivity(LanzouFolderActivity.class).setup().get();
        DownActivityTest.settle();
        assertFalse(activity.isFinishing());
        // A failed load may leave the list with no adapter at all, so either no adapter or an
        // empty one passes.
        assertTrue(activity.binding.rv.getAdapter() == null || activity.binding.rv.getAdapter().getItemCount() == 0);
    }
}
