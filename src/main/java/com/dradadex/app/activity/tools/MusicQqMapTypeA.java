/*
 * Subclass that keeps HashMap<String, Object> at runtime, letting Gson read a JSON object.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicQqMapTypeA extends TypeToken<HashMap<String, Object>> {}
