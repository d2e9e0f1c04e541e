/*
 * Gson type token that keeps the generic type HashMap<String, Object> available at runtime for
 * deserialization.
 */
package com.dradadex.app.activity.tools;

import java.util.HashMap;

class QqPrivilegeActivity$1$1 extends com.google.gson.reflect.TypeToken<HashMap<String, Object>> {
	public QqPrivilegeActivity$1$1() {}
}
