/*
 * Gson type token that carries the full generic type ArrayList<HashMap<String, Object>> past
 * erasure, so a JSON array can be read as a list of string-keyed maps.
 */
package com.dradadex.app.activity.tools;

import java.util.ArrayList;
import java.util.HashMap;

class QqPrivilegeActivity$1$2 extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
	public QqPrivilegeActivity$1$2() {}
}
