/*
 * Gson type token for reading a JSON object as a String-to-Object HashMap.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AvatarActivity$1$2 extends TypeToken<HashMap<String, Object>> {
    public AvatarActivity$1$2() {}
}
