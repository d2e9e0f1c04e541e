/*
 * Gson type token for reading a JSON object into a string-keyed map.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken2 extends TypeToken<HashMap<String, Object>> {
    public HashMapTypeToken2() {
    }
}
