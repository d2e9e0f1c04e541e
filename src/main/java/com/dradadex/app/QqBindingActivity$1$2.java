/*
 * Gson type token for reading a JSON object as a String-to-Object HashMap.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class QqBindingActivity$1$2 extends TypeToken<HashMap<String, Object>> {
    public QqBindingActivity$1$2() {}
}
