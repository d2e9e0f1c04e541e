/*
 * Handles the icon search response for IconSearchActivity. It closes the shared loading dialog and
 * parses the JSON string with Gson, then drills down through two nested keys. The resulting list
 * is stored on the activity and shown in the RecyclerView through an IconSearchAdapter. decode
 * supplies the JSON keys with the same chained hex decoding as the other callbacks, keyed with 119
 * and then 120. A failed request only closes the dialog.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.IconSearchAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class IconSearchCallback extends ResponseReader {
    public final IconSearchActivity activity;

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decode(String string) {
        try {
            int len = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] bytes = new byte[len];
            for (int k = 0; k < len; k++) {
                bytes[k] = (byte) (("0123456789abcdef".indexOf(chars[k * 2]) << 4) | ("0123456789abcdef".indexOf(chars[k * 2 + 1])));
            }
            byte key = 119;
            byte prev = (bytes[0] ^= key);
            key = 120;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public IconSearchCallback(IconSearchActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        String data = (String) o;
        IconSearchActivity x = activity;
        // The dialog is dismissed before parsing, so it closes even when the JSON is bad.
        UiHelper.loadingDialog.dismiss();
        try {
            Gson gson = new Gson();
            Type t = new IconSearchActivity$1$1().getType();
            IconSearchActivity.setResultMap(x, gson.fromJson(data, t));
            gson = new Gson();
            t = new IconSearchActivity$1$2().getType();
            // A missing key goes through JSON as null, so the map is null and the response is skipped.
            IconSearchActivity.setResultMap(x, gson.fromJson(gson.toJson(IconSearchActivity.getResultMap(x).get(decode("137d6d6d"))), t));
            if (IconSearchActivity.getResultMap(x) == null) return;
            gson = new Gson();
            t = new IconSearchActivity$1$3().getType();
            // This reads from the inner map stored two lines above, not from the whole response.
            IconSearchActivity.setIconList(x, gson.fromJson(gson.toJson(IconSearchActivity.getResultMap(x).get(decode("1e72747965"))), t));
            TransitionManager.beginDelayedTransition(x.binding.getRoot(), new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new IconSearchAdapter(IconSearchActivity.getIconList(x));
            adapter.setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(20, this));
            x.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException j) {
            j.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        UiHelper.loadingDialog.dismiss();
    }
}
