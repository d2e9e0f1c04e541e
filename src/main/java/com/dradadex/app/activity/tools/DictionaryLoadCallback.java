/*
 * Handles the reply to a dictionary lookup for the DictionaryActivity held by the ResultHandler.
 * On success it cuts a JSON array out of the raw text, parses it into a list of string maps stored
 * on the activity, and binds that list to the RecyclerView with an animated reveal. Both outcomes
 * dismiss UiHelper's shared loading dialog first, so that dialog must be non-null whenever either
 * callback runs.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.DictionaryAdapter;
import com.dradadex.xk.databinding.ActivityDictionaryBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class DictionaryLoadCallback extends com.dradadex.xk.utils.ResponseReader {
    public final ResultHandler host;

    public DictionaryLoadCallback(ResultHandler host) {
        super(1);
        this.host = host;
    }

    public static final int modeDefault = 0;

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decode(String str) {
        try {
            final String hexAlphabet = "0123456789abcdef";
            final int strLen = str.length();
            // Two hex digits make one byte, so an odd trailing digit is dropped.
            final int byteLen = strLen / 2;
            final char[] chars = str.toCharArray();
            final byte[] data = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                data[i] = (byte) (
                        (hexAlphabet.indexOf(chars[i * 2]) << 4) |
                                (hexAlphabet.indexOf(chars[i * 2 + 1]))
                );
            }
            final String key = "f";
            // The first byte is unmasked by a fixed constant alone; an empty input fails on
            // data[0] and falls through to the catch.
            data[0] ^= 40;
            for (int i = 1; i < byteLen; i++) {
                // Each later byte is XORed with the key character and with the previous byte as
                // already decoded, so one wrong byte corrupts all bytes after it.
                data[i] ^= (byte) key.charAt(0) ^ data[i - 1];
            }
            return new String(data, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(Object data) {
        final String result = (String) data;
        final ResultHandler handler = host;
        UiHelper.loadingDialog.dismiss();
        try {
            // The cast requires the handler's target to be a DictionaryActivity; any other type
            // throws ClassCastException, which the JsonSyntaxException catch does not cover.
            DictionaryActivity ctx = (DictionaryActivity) handler.target;
            // The old map and list are emptied before the new list replaces them.
            DictionaryActivity.getMap(ctx).clear();
            DictionaryActivity.getListmap(ctx).clear();
            // The JSON is the text between two decoded markers; substringBetween drops the closing
            // marker, so it is appended back to complete the array. Malformed text throws
            // JsonSyntaxException, caught below, leaving the list empty.
            DictionaryActivity.setListmap(ctx, new Gson().<ArrayList<HashMap<String, String>>>fromJson(UiHelper.substringBetween(result, decode("0a28637c61307e"), decode("75")).concat(decode("75")), new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType()));
            // Starting the transition before the visibility and adapter change lets both be
            // animated.
            TransitionManager.beginDelayedTransition(ctx.binding.getRoot(), new AutoTransition());
            ctx.binding.rv.setVisibility(View.VISIBLE);
            final DictionaryAdapter adapter = new DictionaryAdapter(DictionaryActivity.getListmap(ctx));
            // Code 13 and this callback are handed to ItemCallbackDispatcher, which receives the
            // item clicks.
            adapter.setmOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(13, this));
            ctx.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Failure only dismisses the dialog; the list and RecyclerView keep their previous state.
        UiHelper.loadingDialog.dismiss();
    }
}
