/*
 * Handles the reply to the first load of the music list. On success it hides the shared loading
 * dialog and pulls a list of entries from an object nested in the reply. It stores that list as
 * the fragment's items and builds a fresh MusicAdapter over it, with row-tap and more-button
 * listeners. On failure it only hides the dialog.
 */
package com.dradadex.xk.music.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.music.adapter.MusicAdapter;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicListLoadCallback extends ResponseReader {
    public final MusicListFragment fragment;

    public MusicListLoadCallback(MusicListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    // Decodes the hex string, then undoes the chained XOR applied to each byte.
    public static String decode(String hex) {
        try {
            char[] chars = hex.toCharArray();
            byte[] result = new byte[chars.length / 2];
            for (int i = 0; i < result.length; i++) {
                // Each pair of lowercase hex digits becomes one byte, so the output has half as
                // many bytes as there are input characters. A trailing odd character is dropped,
                // and any other character gives indexOf -1, which corrupts that byte.
                result[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4)) |
                        "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            byte previous = (byte) (result[0] ^ 0x4f);
            result[0] = previous;
            for (int i = 1; i < result.length; i++) {
                // Each byte is XORed with the byte decoded just before it and with 96, so bytes
                // must be restored in order from the first.
                previous = (byte) (previous ^ result[i] ^ 96);
                result[i] = previous;
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object o) {
        String result = (String) o;
        UiHelper.loadingDialog.dismiss();
        try {
            HashMap<String, Object> res = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Serialising the value and parsing it again turns Gson's generic map into a HashMap.
            // A missing key yields null here, and the next get then throws a NullPointerException,
            // which the catch below absorbs.
            HashMap<String, Object> data = new Gson().fromJson(new Gson().toJson(res.get(decode("2b657575"))), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(data.get(decode("2278667a6a6f657a67"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            MusicListFragment.setItems(fragment, list);
            TransitionManager.beginDelayedTransition(fragment.binding.rv, new AutoTransition());
            MusicAdapter musicAdapter = new MusicAdapter(MusicListFragment.getItems(fragment));
            // Two separate listener instances are created, one for row taps and one for the more
            // button.
            musicAdapter.setOnItemClickListener(new MusicListItemClickListener(this));
            musicAdapter.setOnMoreClickListener(new MusicListItemClickListener(this));
            fragment.binding.rv.setAdapter(musicAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception err) {
        UiHelper.loadingDialog.dismiss();
    }
}
