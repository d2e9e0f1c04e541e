/*
 * Handles the reply to a list request for a MusicListFragment. On success it parses the JSON body
 * and stores the list found under one decoded key as the fragment's music list. It then shows that
 * list through a MusicBangListAdapter in the fragment's RecyclerView. On failure it only closes
 * the shared loading dialog. The static decode helper turns the hex constants used as JSON keys
 * into text.
 */
package com.dradadex.xk.music.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.music.adapter.MusicBangListAdapter;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicBangListCallback extends ResponseReader {
    public final MusicListFragment fragment;
    public MusicBangListCallback(MusicListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    // Hex-decodes the input and reverses a running XOR over its bytes.
    public static String decode(String hexString) {
        try {
            // Two hex digits make one byte, so an odd-length input drops its last character. An
            // empty input makes the bytes[0] step below throw, and the catch turns that into an
            // empty result.
            byte[] bytes = new byte[hexString.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                // Only lowercase hex digits are recognised; any other character gives -1 from
                // indexOf, which sets all eight bits of that byte.
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(hexString.toCharArray()[2 * i]) << 4) | "0123456789abcdef".indexOf(hexString.toCharArray()[2 * i + 1])));
            }
            byte aByte = (byte) 1;
            bytes[0] = (byte) (bytes[0] ^ 122);
            for (int i = 1; i < bytes.length; i++) {
                // Each step XORs with bytes[i-1] after that byte was already decoded, so the loop
                // must run upward. Example: input "0000" gives 0^122=122 for the first byte, then
                // 0^122^1=123 for the second.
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
        // Dismissed before parsing, so the dialog closes even when the body cannot be read.
        UiHelper.loadingDialog.dismiss();
        try {
            HashMap<String, Object> entity = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {}.getType());
            // The value is written back to JSON and parsed again so the nested list comes out with
            // the declared ArrayList of HashMap types. An empty body leaves entity null, and the
            // resulting NullPointerException is caught below.
            MusicListFragment.setMusicList(fragment, new Gson().fromJson(new Gson().toJson(entity.get(decode("1719071b0b0e041b06"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            // Started before setAdapter so the swap to the new rows animates.
            TransitionManager.beginDelayedTransition(fragment.binding.rv, new AutoTransition());
            MusicBangListAdapter adapter = new MusicBangListAdapter(MusicListFragment.getMusicList(fragment));
            adapter.setOnItemClickListener(new MusicItemClickListener(this));
            adapter.setOnMoreClickListener(new MusicItemClickListener(this));
            fragment.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // The current list and adapter are left as they were.
        UiHelper.loadingDialog.dismiss();
    }
}
