/*
 * Captures the HashMap<String, Object> type so Gson can parse a JSON object.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class WallpaperOneActivity$1$1 extends TypeToken<HashMap<String, Object>> {
    public WallpaperOneActivity$1$1() {}
}
