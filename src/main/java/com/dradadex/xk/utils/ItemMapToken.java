package com.dradadex.xk.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of a JSON object read as a map (ChannelDialogHandler). */
final class ItemMapToken extends TypeToken<HashMap<String, Object>> {
}
