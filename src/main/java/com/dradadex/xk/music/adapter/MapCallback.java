/*
 * Callback that receives one string-keyed map of values.
 */
package com.dradadex.xk.music.adapter;

import java.util.HashMap;

public interface MapCallback {
    public void onResult(HashMap<String,Object> items);
}
