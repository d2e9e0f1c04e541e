/*
 * Captures the HashMap<String, Object> type so Gson can parse a JSON object.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class WallpaperTwoActivity$2$1 extends TypeToken<HashMap<String, Object>> {
    public WallpaperTwoActivity$2$1() {}
}
