/*
 * Handles the reply to a list request for a MusicListFragment. It parses the JSON body and stores
 * the list under one decoded key as the fragment's music list. It then binds that list to a
 * MusicAdapter whose row and "more" clicks both go to a MusicListCallbackItemListener holding this
 * callback. A failed request only closes the shared loading dialog. The static decode helper
 * produces the key strings used here and by that listener.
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

public final class MusicListCallback extends ResponseReader {
    public final MusicListFragment fragment;

    public MusicListCallback(MusicListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    // Hex-decodes the input and reverses a running XOR over its bytes.
    public static String decode(String hexString) {
        try {
            // Integer division ignores a trailing odd character. An empty input fails at bytes[0]
            // below, and the catch returns an empty string instead.
            byte[] bytes = new byte[hexString.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                // Characters outside lowercase 0-9a-f yield -1 from indexOf, which turns that byte
                // into 0xFF.
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(hexString.toCharArray()[2 * i]) << 4) | "0123456789abcdef".indexOf(hexString.toCharArray()[2 * i + 1])));
            }
            byte aByte = (byte) 22;
            bytes[0] = (byte) (bytes[0] ^ 1);
            for (int i = 1; i < bytes.length; i++) {
                // The previous byte is read after its own decoding, so order matters. Example:
                // "0000" decodes to 0^1=1, then 0^1^22=23.
                bytes[i] = (byte) (bytes[i] ^ bytes[i-1] ^ aByte);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public final void onSuccess(Object o) {
        String result = (String) o;
        // Closed first, so a parse error below still leaves no dialog on screen.
        UiHelper.loadingDialog.dismiss();
        try {
            HashMap<String, Object> entity = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {}.getType());
            // The JSON round trip converts the generic parsed value into a list of HashMaps. A
            // null entity from an empty body raises NullPointerException, which the catch handles.
            MusicListFragment.setMusicList(fragment, new Gson().fromJson(new Gson().toJson(entity.get(decode("60150709130c11"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            // Must precede setAdapter for the change of rows to be animated.
            TransitionManager.beginDelayedTransition(fragment.binding.rv, new AutoTransition());
            MusicAdapter adapter = new MusicAdapter(MusicListFragment.getMusicList(fragment));
            // Two separate listener instances share this callback and, through it, the fragment
            // whose list they read.
            adapter.setOnItemClickListener(new MusicListCallbackItemListener(this));
            adapter.setOnMoreClickListener(new MusicListCallbackItemListener(this));
            fragment.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // No retry; the list shown before the request stays in place.
        UiHelper.loadingDialog.dismiss();
    }
}
