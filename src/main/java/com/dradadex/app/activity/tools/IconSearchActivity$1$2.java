/*
 * A second map token; NoticeCallback parses a page's nested object with it.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class IconSearchActivity$1$2 extends TypeToken<HashMap<String, Object>> {
    public IconSearchActivity$1$2() {}
}
