/*
 * Gson type token for deserializing JSON into HashMap<String, Object>.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FirstActivity$2$4 extends TypeToken<HashMap<String, Object>> {
    public FirstActivity$2$4() {}
}
