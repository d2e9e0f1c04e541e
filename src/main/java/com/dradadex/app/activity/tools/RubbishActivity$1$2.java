/*
 * Gson type token that keeps the generic ArrayList<HashMap<String, Object>> type for JSON
 * deserialization.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class RubbishActivity$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public RubbishActivity$1$2() {
    }
}
