/*
 * Handles replies to load-more requests on one playlist page. A successful reply is unwrapped
 * twice under the same decoded key to reach a list. That list is kept as the fragment's pending
 * items, appended to its full list and announced to the adapter as an inserted range. A failed
 * request closes the load-more indicator as failed and moves the fragment's page counter back by
 * one. Null results at each step end the method early.
 */
package com.dradadex.xk.music.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentPlaylistBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class PlayListLoadMoreCallback extends ResponseReader {
    public final PlayListFragment fragment;
    /**
     * The binding is supplied by the caller, and all view updates here go through it.
     */
    public final FragmentPlaylistBinding binding;

    public PlayListLoadMoreCallback(PlayListFragment fragment, FragmentPlaylistBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    // Decodes the hex string, then undoes the chained XOR applied to each byte.
    public static String decodeKey() {
        try {
            String hex = "2a001010";
            char[] chars = hex.toCharArray();
            byte[] result = new byte[chars.length / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4)) |
                        "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            byte previous = (byte) (result[0] ^ 0x4e);
            result[0] = previous;
            for (int i = 1; i < result.length; i++) {
                // Each byte after the first is XORed with the byte decoded before it and with 5.
                previous = (byte) (previous ^ result[i] ^ 5);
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
        // Finished before parsing, so the indicator stops even if parsing then fails. Parse
        // errors and missing keys end the callback without touching the items.
        binding.srl.finishLoadMore(true);
        HashMap<String, Object> data;
        ArrayList<HashMap<String, Object>> list;
        try {
            HashMap<String, Object> res = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>(){}.getType());
            if (res == null) return;
            // The same key is looked up at both levels: first for an object, then for the list
            // inside that object.
            data = new Gson().fromJson(new Gson().toJson(res.get(decodeKey())), new TypeToken<HashMap<String, Object>>(){}.getType());
            if (data == null) return;
            list = new Gson().fromJson(new Gson().toJson(data.get(decodeKey())), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return;
        }
        if (list == null) return;
        PlayListFragment.setPendingItems(fragment, list);
        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
        PlayListFragment.getItems(fragment).addAll(PlayListFragment.getPendingItems(fragment));
        // The view cache grows to the whole item count, so every row's view can be kept instead of
        // rebound.
        binding.rv.setItemViewCacheSize(PlayListFragment.getItems(fragment).size());
        // The insert starts where the pending items begin: 40 items after adding 20 gives an
        // insert of 20 rows at position 20.
        Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(
                PlayListFragment.getItems(fragment).size() - PlayListFragment.getPendingItems(fragment).size(),
                PlayListFragment.getPendingItems(fragment).size()
        );
    }

    @Override
    public final void onFailure(Exception err) {
        binding.srl.finishLoadMore(false);
        PlayListFragment.setPage(fragment, PlayListFragment.getPage(fragment) - 1);
    }
}
