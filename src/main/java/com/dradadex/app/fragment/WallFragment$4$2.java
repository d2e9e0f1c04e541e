/*
 * Gives Gson the HashMap<String, Object> type, which erasure would lose.
 */
package com.dradadex.app.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class WallFragment$4$2 extends TypeToken<HashMap<String, Object>> {
    public WallFragment$4$2() {
    }
}
