/*
 * Gson type token that records ArrayList<HashMap<String, Object>> for deserializing a JSON array
 * of objects.
 */
package com.dradadex.app.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class HomeToolsFragment$1$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public HomeToolsFragment$1$1() {
    }
}
