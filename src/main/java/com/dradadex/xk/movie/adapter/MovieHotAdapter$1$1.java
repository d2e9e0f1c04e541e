/*
 * Captures HashMap<String, Object> as a Gson TypeToken so a JSON object can be parsed into that
 * generic map.
 */
package com.dradadex.xk.movie.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MovieHotAdapter$1$1 extends TypeToken<HashMap<String, Object>> {
    public MovieHotAdapter$1$1() {
    }
}
