/*
 * Gson type token recording HashMap<String, Object> for deserializing one JSON object.
 */
package com.dradadex.app.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicOneFragment$1$3$3 extends TypeToken<HashMap<String, Object>> {
    public MusicOneFragment$1$3$3() {
    }
}
