/*
 * Gson type token for reading a JSON array of objects as an ArrayList of HashMaps.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class AvatarActivity$1$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public AvatarActivity$1$3() {}
}
