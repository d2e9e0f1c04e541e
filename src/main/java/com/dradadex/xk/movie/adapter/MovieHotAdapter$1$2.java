/*
 * Captures ArrayList<HashMap<String, Object>> as a Gson TypeToken so a JSON array can be parsed
 * into a list of string-keyed maps.
 */
package com.dradadex.xk.movie.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MovieHotAdapter$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MovieHotAdapter$1$2() {
    }
}
