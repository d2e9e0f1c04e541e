/*
 * Loads the JSON list saved under a tab position in shared preferences and turns each saved entry
 * into its Gson JSON text. It then counts the current entries whose JSON text is missing from that
 * set. Comparison is by serialized text, so an entry counts as new if any of its fields differ.
 */
package com.dradadex.xk.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Counts the entries of a tab's list that were not in it when the tab was last viewed
 * (AppListFragment.markAsViewed stores the viewed list).
 */
public final class UpdateCounter {

    // Hidden text: left blank, like the other decoders
    public static String decode(String hex) {
        return "";
    }

    public static int countPendingUpdates(Context context, int position, ArrayList<HashMap<String, Object>> list) {
        String json = context.getSharedPreferences(decode(""), 0).getString(decode("") + position, null);
        // No saved list or no current list means nothing is pending, so 0 is returned.
        if (json == null || list == null) {
            return 0;
        }
        ArrayList<HashMap<String, Object>> viewed = new Gson().fromJson(json, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
        HashSet<String> seen = new HashSet<>();
        for (HashMap<String, Object> item : viewed) {
            seen.add(new Gson().toJson(item));
        }
        int count = 0;
        // Duplicates each count: two identical unseen entries give 2.
        for (HashMap<String, Object> item : list) {
            if (!seen.contains(new Gson().toJson(item))) {
                count++;
            }
        }
        return count;
    }
}
