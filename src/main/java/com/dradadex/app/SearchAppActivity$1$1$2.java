/*
 * Gson type token for reading a JSON array of objects as an ArrayList of HashMaps.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class SearchAppActivity$1$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public SearchAppActivity$1$1$2() {}
}
