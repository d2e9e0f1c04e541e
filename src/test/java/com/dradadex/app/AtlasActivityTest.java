/*
 * Starts the atlas screen under Robolectric with one blank source in the launcher's static atlas
 * list. It lets the screen's request fail and its callback run, then checks that the list stays
 * empty and the screen stays open.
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
public class AtlasActivityTest {

    // The launcher fills atlas_api from the hidden server: one entry, its keys and values hidden (""). The
    // requests go to that empty address and fail: the list stays empty.
    @Test
    public void hiddenApiLeavesTheListEmpty() throws Exception {
        HashMap<String, Object> api = new HashMap<>();
        api.put("", "");
        StartActivity.atlas_api.add(api);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtlasActivity.class).putExtra("", "");
        AtlasActivity activity = Robolectric.buildActivity(AtlasActivity.class, intent).setup().get();
        // settle idles the main looper twenty times at 50 ms gaps, about one second, so the failed
        // request's callback has run before the adapter is counted.
        DownActivityTest.settle();
        assertEquals(0, activity.binding.rv.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
        // atlas_api is static and outlives the test in the same process, so it is emptied here; a
        // failing assertion above skips this line.
        StartActivity.atlas_api.clear();
    }
}
