/*
 * Gson type token for reading a JSON array of objects as an ArrayList of HashMaps.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class LanzouFolderActivity$2$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public LanzouFolderActivity$2$1$2() {}
}
