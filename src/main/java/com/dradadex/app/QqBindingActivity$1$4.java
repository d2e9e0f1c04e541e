/*
 * Gson type token for reading a JSON array of strings as an ArrayList.
 */
package com.dradadex.app;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class QqBindingActivity$1$4 extends TypeToken<ArrayList<String>> {
    public QqBindingActivity$1$4() {}
}
