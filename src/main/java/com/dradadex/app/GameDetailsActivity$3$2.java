/*
 * Captures ArrayList<HashMap<String, Object>> as a runtime generic type, so Gson can turn a JSON
 * array of objects into a list of maps.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class GameDetailsActivity$3$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public GameDetailsActivity$3$2() {
    }
}
