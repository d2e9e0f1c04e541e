/*
 * Gson type token capturing ArrayList<HashMap<String, Object>> so Gson can deserialize a JSON
 * array of objects.
 */
package com.dradadex.app.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class GameListFragment$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public GameListFragment$1$2() {
    }
}
