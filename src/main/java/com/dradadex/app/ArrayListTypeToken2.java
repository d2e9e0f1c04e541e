/*
 * Gson type token for reading JSON arrays into lists of string-keyed maps.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ArrayListTypeToken2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public ArrayListTypeToken2() {
    }
}
