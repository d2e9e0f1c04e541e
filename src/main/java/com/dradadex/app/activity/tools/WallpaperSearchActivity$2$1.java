/*
 * Captures the HashMap<String, Object> type so Gson can parse one JSON object.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class WallpaperSearchActivity$2$1 extends TypeToken<HashMap<String, Object>> {
    public WallpaperSearchActivity$2$1() {}
}
