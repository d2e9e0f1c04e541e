/*
 * Handles the reply to a pull-to-refresh on one playlist page. The list found under a key nested
 * twice in the reply replaces the fragment's items, and a new two-column grid and PlayListAdapter
 * are installed over it. Tapping a row whose flag field is the boolean true stores the row's id
 * value on the fragment and moves the parent PlayListAllFragment's pager to its first page. Other
 * rows do nothing. A failed request only closes the refresh indicator as failed.
 */
package com.dradadex.xk.music.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.base.BaseItemListener;
import com.dradadex.xk.databinding.FragmentPlaylistBinding;
import com.dradadex.xk.music.adapter.PlayListAdapter;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class PlayListRefreshCallback extends ResponseReader {
    public final PlayListFragment fragment;
    public final FragmentPlaylistBinding binding;

    public PlayListRefreshCallback(PlayListFragment fragment, FragmentPlaylistBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    // Decodes the hex string, then undoes the chained XOR applied to each byte.
    public static String decode(String hex) {
        try {
            char[] chars = hex.toCharArray();
            byte[] result = new byte[chars.length / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4)) |
                        "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            byte previous = (byte) (result[0] ^ 0x11);
            result[0] = previous;
            for (int i = 1; i < result.length; i++) {
                // Each byte after the first is XORed with the previously decoded byte and with 94.
                previous = (byte) (previous ^ result[i] ^ 94);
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
        // Finished before parsing, so the refresh indicator stops even if the reply doesn't parse.
        binding.srl.finishRefresh(true);
        try {
            HashMap<String, Object> res = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>(){}.getType());
            // The same key is read at both levels. A missing value becomes null after the round
            // trip, and the following get throws a NullPointerException that the catch handles,
            // leaving the old items and adapter in place.
            HashMap<String, Object> data = new Gson().fromJson(new Gson().toJson(res.get(decode("755b4b4b"))), new TypeToken<HashMap<String, Object>>(){}.getType());
            ArrayList<HashMap<String, Object>> list = new Gson().fromJson(new Gson().toJson(data.get(decode("755b4b4b"))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
            PlayListFragment.setItems(fragment, list);
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.context, 2);
            binding.rv.setLayoutManager(gridLayoutManager);
            BaseAdapter<HashMap<String, Object>> adapter = new PlayListAdapter(PlayListFragment.getItems(fragment));
            adapter.setOnItemClickListener((BaseItemListener<HashMap<String, Object>>) (view, position, item) -> {
                // Objects.equals against the boxed true only matches a JSON boolean true; neither
                // a string "true" nor a missing field passes.
                if (Objects.equals(item.get(decode("645f4f4d6569765f5d")), true)) {
                    // Gson parses JSON numbers as Double, so an id of 7 is stored as the text
                    // "7.0".
                    fragment.id = String.valueOf(item.get(decode("66747d")));
                    PlayListAllFragment parent = (PlayListAllFragment) fragment.getParentFragment();
                    assert parent != null;
                    parent.binding.viewPager.setCurrentItem(0);
                }
            });
            binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception err) {
        binding.srl.finishRefresh(false);
    }
}
