/*
 * Named Gson type token for one string-keyed map with untyped values.
 */
package com.dradadex.app.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AvatarMapTypeTokenOne extends TypeToken<HashMap<String,Object>> {
}
