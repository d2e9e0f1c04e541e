/*
 * Gson type token for reading a JSON object as a String-to-Object HashMap.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LanzouFolderActivity$2$1$1 extends TypeToken<HashMap<String, Object>> {
    public LanzouFolderActivity$2$1$1() {}
}
