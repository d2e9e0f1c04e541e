/*
 * Gives Gson the HashMap<String, Object> type that generic erasure hides.
 */
package com.dradadex.app.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class WallFragment$3$1 extends TypeToken<HashMap<String, Object>> {
    public WallFragment$3$1() {
    }
}
