/*
 * Loads an app list into a fragment from a network response. The constructor keeps the fragment
 * and its binding for both callbacks. onSuccess stops the pull-to-refresh as successful, parses
 * the body with Gson and takes the array stored under the key from decodeKey. It stores that array
 * on the fragment and shows it through a new HlxAppAdapter with an animated transition. onFailure
 * only stops the refresh as failed.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.HlxAppAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class HlxAppLoadCallback extends ResponseReader {
    public final HlxAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public HlxAppLoadCallback(HlxAppFragment fragment, FragmentMusicTwoBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    // Decodes the key of the list in the response, stored XOR-chained as hex.
    public static String decodeKey() {
        try {
            // Reads 8 bytes from 16 hex characters: each pair becomes one byte, high digit first.
            // The first byte is XORed with 75. Each later byte is XORed with the previous decoded
            // byte and 4. Any exception yields an empty string.
            int length = 8;
            char[] chars = "2c02080c00150407".toCharArray();
            byte[] buffer = new byte[length];

            for(int i = 0; i < length; ++i) {
                buffer[i] = (byte)(("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            buffer[0] ^= 75;

            for(int i = 1; i < length; ++i) {
                buffer[i] ^= (byte) (buffer[i - 1] ^ 4);
            }

            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        // Stopping the refresh before parsing ends the indicator even when parsing throws.
        binding.getRoot().finishRefresh(true);
        try {
            // Nested JSON values in an Object-typed map come out as Gson's own map type. The
            // chosen value is therefore serialized again and parsed as a list of HashMap so the
            // adapter gets that element type.
            HashMap<String, Object> jsonObject = (HashMap<String, Object>) new Gson().fromJson(s, new TypeToken<HashMap<String, Object>>() {}.getType());
            HlxAppFragment.setList(fragment, (ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(jsonObject.get(decodeKey())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new HlxAppAdapter(HlxAppFragment.getList(fragment));
            adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.StatelessItemDispatcher(16));
            binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        binding.getRoot().finishRefresh(false);
    }
}
