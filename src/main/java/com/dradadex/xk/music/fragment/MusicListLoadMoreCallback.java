/*
 * Handles the reply to a load-more request on the music list. On success it appends the list found
 * under one top-level key to the fragment's items and tells the existing adapter which range is
 * new. On failure it closes the load-more indicator as failed and moves the fragment's page
 * counter back by one. The decoder takes no input and always works on the same constant.
 */
package com.dradadex.xk.music.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentMusicListBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MusicListLoadMoreCallback extends ResponseReader {
    public final MusicListFragment fragment;

    public MusicListLoadMoreCallback(MusicListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    // Decodes the hex string, then undoes the chained XOR applied to each byte.
    public static String decodeKey() {
        try {
            String hex = "0803111f051a07";
            char[] chars = hex.toCharArray();
            byte[] result = new byte[chars.length / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4)) |
                        "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            // The first byte is XORed with a fixed constant. Each later byte is XORed only with
            // the byte decoded before it, with no extra constant.
            byte previous = (byte) (result[0] ^ 0x69);
            result[0] = previous;
            for (int i = 1; i < result.length; i++) {
                previous = (byte) (previous ^ result[i]);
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
        FragmentMusicListBinding binding = fragment.binding;
        // The indicator is closed as successful before parsing, so it stops even when the reply
        // cannot be used.
        binding.srl.finishLoadMore(true);
        try {
            HashMap<String, Object> res = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>(){}.getType());
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(res.get(decodeKey())), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            MusicListFragment.getItems(fragment).addAll(list);
            // The new range starts at the old size: 20 items plus 10 new gives a size of 30 and an
            // insert of 10 items at 20. A missing list makes addAll throw before anything is
            // added; both that and a missing adapter end in the catch below.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(MusicListFragment.getItems(fragment).size() - list.size(), list .size());
        }catch (JsonSyntaxException | NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception err) {
        fragment.binding.srl.finishLoadMore(false);
        MusicListFragment.setPage(fragment, MusicListFragment.getPage(fragment) - 1);
    }
}
