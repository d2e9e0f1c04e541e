/*
 * Keeps a list of favorite entries, each a map, as one JSON array string in the app's shared
 * preferences under a decoded key. Every change reads the whole list through getFavorites, edits
 * it in memory and writes the full array back with apply, so writes are asynchronous and the last
 * writer wins. Entries are matched by the value under a second decoded key, compared as strings
 * through String.valueOf, so a map lacking that field compares as "null".
 */
package com.dradadex.xk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.application.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class FavoriteUtils {
    static {
        decodeString("40627273495a75644b5d63737d797f797572");
    }

    /**
     * Returns an empty list when nothing is stored or the stored text fails to parse, so callers
     * never get null. Gson reads numeric map values back as doubles by default, so an id stored as
     * 5 is compared afterwards as "5.0".
     */
    public static ArrayList getFavorites() {
        String key = decodeString("40627273495a75644b5d63737d797f797572");
        String json = Application.sharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            try {
                return new Gson().fromJson(json, new TypeToken<ArrayList<HashMap>>() {
                }.getType());
            } catch (Exception ex) {
                return new ArrayList<>();
            }
        }
    }

    public static void removeFavorite(String id) {
        String idKey = decodeString("40637a");
        String key = decodeString("40627273495a75644b5d63737d797f797572");
        ArrayList arrayList = getFavorites();
        // Only the first matching entry is removed, and preferences are written only when a match
        // is found.
        for (int i = 0; i < arrayList.size(); ++i) {
            HashMap item = (HashMap) arrayList.get(i);
            String itemId = String.valueOf(item.get(idKey));
            if (itemId.equals(id)) {
                arrayList.remove(i);
                String json = new Gson().toJson(arrayList);
                Application.sharedPreferences.edit().putString(key, json).apply();
                break;
            }
        }
    }

    public static void addFavorite(HashMap favorite) {
        String idKey = decodeString("40637a");
        String key = decodeString("40627273495a75644b5d63737d797f797572");
        ArrayList list = getFavorites();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Duplicates are found by id alone; if an entry with the same id exists, it is left as
            // it is and the new map is dropped.
            if (String.valueOf(((HashMap) iterator.next()).get(idKey))
                    .equals(String.valueOf(favorite.get(idKey)))) {
                return;
            }
        }
        // New favorites go to index 0, so the list stays newest first.
        list.add(0, favorite);
        String json = new Gson().toJson(list);
        Application.sharedPreferences.edit().putString(key, json).apply();
    }

    public static boolean isFavorite(String id) {
        String idKey = decodeString("40637a");
        ArrayList list = getFavorites();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (String.valueOf(((HashMap) iterator.next()).get(idKey)).equals(id)) {
                return true;
            }
        }
        return false;
    }

    // Hex-decodes the input, then undoes a chained XOR with a fixed key.
    public static String decodeString(String hexString) {
        try {
            // A trailing odd hex digit is ignored, and uppercase digits make indexOf return -1,
            // which corrupts the byte. Empty input fails at result[0], and the catch then returns
            // "".
            int len = hexString.length() / 2;
            byte[] result = new byte[len];
            char[] chars = hexString.toCharArray();
            String hexChars = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                result[i] = (byte) ((hexChars.indexOf(chars[pos]) << 4) |
                        hexChars.indexOf(chars[pos + 1]));
            }
            byte key = 100;
            byte previous = (byte) (result[0] ^ 0x35);
            result[0] = previous;
            // Each output byte is the previous output XOR the input byte XOR key. For example,
            // input bytes 0x10, 0x20 give 0x10^0x35=0x25, then 0x25^0x20^0x64=0x61.
            for (int i = 1; i < len; i++) {
                previous = (byte) (previous ^ result[i] ^ key);
                result[i] = previous;
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
