/*
 * Handles WallFragment's first-page response when useAlt is set: it parses the JSON with Gson in
 * three steps down to a list of rows, stores each level on the fragment and shows the list in a
 * two-column grid. Failure only stops the refresh indicator.
 */
package com.dradadex.app.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.WallTwoAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentWallBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class WallLoadCallback extends ResponseReader {
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallLoadCallback(WallFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Decodes with a chain key of 124 and 0x6e on the first byte, pairing characters into bytes as
     * the other decode methods do.
     */
    public static String decode(String str) {
        try {
            int len = str.length() / 2;
            char[] c = str.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) (("".indexOf(c[i * 2]) << 4) | "".indexOf(c[(i * 2) + 1]));
            }
            byte key = (byte) 124;
            byte value = (byte) (b[0] ^ 0x6e);
            b[0] = value;
            // each byte is chained with the previous decoded byte
            for (int i = 1; i < len; i++) {
                value = (byte) (value ^ b[i] ^ key);
                b[i] = value;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object o) {
        String s = (String) o;
        binding.srl.finishRefresh(true);
        try {
            fragment.setMap((HashMap<String, Object>) new Gson().fromJson(s, new WallFragment$1$1().getType()));
            // The nested value is an untyped Object, so it is written back to JSON and read again
            // to get a typed HashMap, which replaces the top-level map on the fragment.
            fragment.setMap((HashMap<String, Object>) new Gson().fromJson(new Gson().toJson(fragment.getMap().get(decode(""))), new WallFragment$1$2().getType()));
            // If the key read on the line above is missing, toJson(null) reads back as null, the
            // map set there is null and this lookup throws NullPointerException, which is caught
            // and logged with the list and adapter unchanged.
            fragment.setListmap((ArrayList<HashMap<String, Object>>) new Gson().fromJson(new Gson().toJson(fragment.getMap().get(decode(""))), new WallFragment$1$3().getType()));

            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new WallTwoAdapter(fragment.getListmap());
            adapter.setOnItemClickListener((v, position, item) -> {
            });
            // A fresh two-column grid layout manager is set on every successful parse.
            binding.rv.setLayoutManager(new GridLayoutManager(fragment.context, 2));
            binding.rv.setAdapter(adapter);
        } catch (
                JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        binding.srl.finishRefresh(false);
    }
}
