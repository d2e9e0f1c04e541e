/*
 * Gson TypeToken that captures HashMap<String, Object> at runtime, for reading a JSON object as a
 * map.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicKgActivity$2$1 extends TypeToken<HashMap<String, Object>> {
    public MusicKgActivity$2$1() {}
}
