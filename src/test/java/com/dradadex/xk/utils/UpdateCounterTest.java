/*
 * Checks UpdateCounter.countPendingUpdates against the list a tab stored when it was last viewed.
 * The stored list is written by hand to the same preferences file and key that the counter reads,
 * and a newer list is then passed in.
 */
package com.dradadex.xk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UpdateCounterTest {

    /**
     * Each entry carries only a "name".
     */
    private static HashMap<String, Object> app(String name) {
        HashMap<String, Object> item = new HashMap<>();
        item.put("name", name);
        return item;
    }

    @Test
    public void countsTheEntriesAddedSinceTheTabWasViewed() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<HashMap<String, Object>> viewed = new ArrayList<>();
        viewed.add(app("a"));
        viewed.add(app("b"));
        // As AppListFragment.markAsViewed stores tab 2's list
        context.getSharedPreferences(UpdateCounter.decode(""), 0).edit()
                .putString(UpdateCounter.decode("") + 2, new Gson().toJson(viewed)).commit();

        ArrayList<HashMap<String, Object>> now = new ArrayList<>(viewed);
        now.add(app("c"));
        now.add(app("d"));
        // Stored a and b, now a, b, c and d: the two entries not in the stored list give 2.
        assertEquals(2, UpdateCounter.countPendingUpdates(context, 2, now));
    }

    @Test
    public void aTabNeverViewedHasNoUpdates() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<HashMap<String, Object>> now = new ArrayList<>();
        now.add(app("a"));
        // Robolectric starts each test with empty preferences, so nothing is stored for tab 5 and
        // the count is 0 even though the list has one entry.
        assertEquals(0, UpdateCounter.countPendingUpdates(context, 5, now));
    }
}
