/*
 * Captures HashMap<String, Object> as a Gson TypeToken, so Gson can deserialize into that type.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class VideoWallpaperOneActivity$1$1 extends TypeToken<HashMap<String,Object>> {
}
