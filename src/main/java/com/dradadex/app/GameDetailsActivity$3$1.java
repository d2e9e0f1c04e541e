/*
 * Captures HashMap<String, Object> as a runtime generic type for Gson deserialization.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class GameDetailsActivity$3$1 extends TypeToken<HashMap<String, Object>> {
    public GameDetailsActivity$3$1() {
    }
}
