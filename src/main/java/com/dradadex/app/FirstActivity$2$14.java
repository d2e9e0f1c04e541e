/*
 * Gson type token for deserializing JSON arrays into ArrayList<HashMap<String, Object>>.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class FirstActivity$2$14 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public FirstActivity$2$14() {}
}
