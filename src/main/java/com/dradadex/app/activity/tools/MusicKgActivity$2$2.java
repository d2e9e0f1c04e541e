/*
 * Gson TypeToken that captures ArrayList<HashMap<String, Object>> at runtime, for reading a JSON
 * array of objects.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicKgActivity$2$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicKgActivity$2$2() {}
}
