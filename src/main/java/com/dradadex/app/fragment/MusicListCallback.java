/*
 * Handles the load-more reply for HlxSqAppFragment. It closes the load-more indicator, extracts
 * one JSON array under the key from decodeKey, appends it to the fragment's list, and reports just
 * the new range to the adapter. A failed request lowers the page number by one.
 */
package com.dradadex.app.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MusicListCallback extends ResponseReader {

    public final HlxSqAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public MusicListCallback(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Rebuilds the lookup key: hex pairs become bytes, the first byte is XORed with seed, and each
     * later byte is XORed with key and the previous result. An exception yields an empty string.
     */
    public static String decodeKey() {
        try {
            String hex = "4f76756e6e";

            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] data = new byte[len];

            // 1. hex decode
            for (int i = 0; i < len; i++) {
                int hi = "0123456789abcdef".indexOf(chars[i * 2]);
                int lo = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                data[i] = (byte) ((hi << 4) | lo);
            }

            byte seed = (byte) (0xD2 ^ 0xED); // = 0x3f
            byte key = 0x69;

            byte prev = (byte) (data[0] ^ seed);
            data[0] = prev;

            // 2. rolling XOR
            for (int i = 1; i < len; i++) {
                // prev holds the last plain byte, so one expression both produces the next byte
                // and carries it forward.
                prev = (byte) (prev ^ data[i] ^ key);
                data[i] = prev;
            }

            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public void onSuccess(Object responseBody) {
        String body = (String) responseBody;
        // Closing the indicator first means it stops even when parsing fails.
        binding.getRoot().finishLoadMore(true);
        try {
            HashMap<String, Object> map = new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Round-tripping through JSON gives the value as a list of maps. A missing key yields
            // null, and the NullPointerException from addAll is caught below.
            HlxSqAppFragment.setNewList(fragment, new Gson().fromJson(new Gson().toJson(map.get(decodeKey())), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            HlxSqAppFragment.getList(fragment).addAll(HlxSqAppFragment.getNewList(fragment));
            binding.rv.setItemViewCacheSize(HlxSqAppFragment.getList(fragment).size());
            // Insertion starts at the old size: 15 existing plus 5 new gives positions 15 to 19.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(HlxSqAppFragment.getList(fragment).size() - HlxSqAppFragment.getNewList(fragment).size(), HlxSqAppFragment.getNewList(fragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the load as failed and steps the page number back by one.
     */
    @Override
    public void onFailure(Exception e) {
        binding.getRoot().finishLoadMore(false);
        HlxListFragment.setPage(fragment, HlxListFragment.getPage(fragment) - 1);
    }
}
