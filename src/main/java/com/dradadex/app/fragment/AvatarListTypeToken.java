/*
 * Named Gson type token for a list of string-keyed maps.
 */
package com.dradadex.app.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class AvatarListTypeToken extends TypeToken<ArrayList<HashMap<String,Object>>> {
}
