/*
 * Captures the HashMap<String, Object> type so Gson can parse one JSON object.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class WallpaperSearchActivity$1$2 extends TypeToken<HashMap<String, Object>> {
    public WallpaperSearchActivity$1$2() {}
}
