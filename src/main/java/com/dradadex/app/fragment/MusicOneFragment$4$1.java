/*
 * Gson type token recording HashMap<String, Object> for deserializing one JSON object.
 */
package com.dradadex.app.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicOneFragment$4$1 extends TypeToken<HashMap<String, Object>> {
    public MusicOneFragment$4$1() {
    }
}
