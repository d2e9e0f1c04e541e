/*
 * Subclass that keeps ArrayList<HashMap<String, Object>> at runtime so Gson can read a JSON array
 * of objects.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicQqListTypeA extends TypeToken<ArrayList<HashMap<String, Object>>> {}
