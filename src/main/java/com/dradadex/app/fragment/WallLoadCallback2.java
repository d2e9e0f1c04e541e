/*
 * Handles the response to a wall request for WallFragment. It parses the body into a map, replaces
 * that map with one nested object, and then parses a list held inside it into the fragment's list.
 * That list backs a WallOneAdapter on a three-column grid. Failure only ends the refresh as
 * failed. The static decode method supplies the constant keys used for each lookup.
 */
package com.dradadex.app.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.WallOneAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentWallBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class WallLoadCallback2 extends ResponseReader {
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    public WallLoadCallback2(WallFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(final Object s) {
        WallFragment fragment = this.fragment;
        FragmentWallBinding binding = this.binding;
        // The refresh ends as successful before parsing, so a malformed body still stops the
        // indicator.
        binding.srl.finishRefresh(true);
        try {
            WallFragment.setMap(fragment, (HashMap) new Gson().fromJson((String) s,
                    new TypeToken<HashMap<String, Object>>() {}.getType()));
            // Nested values come back from Gson as plain Object holding its own map and list
            // types, so each one is serialized again and re-parsed with an explicit type. If the
            // key is absent, toJson(null) yields "null", the map becomes null, and the next lookup
            // throws a NullPointerException, which the catch below handles.
            WallFragment.setMap(fragment, (HashMap)new Gson().fromJson(
                    new Gson().toJson(WallFragment.getMap(fragment).get(decode("391617"))),
                    new TypeToken<HashMap<String, Object>>() {}.getType()));
            WallFragment.setListmap(
                    fragment,
                    (ArrayList)new Gson()
                            .fromJson(
                                    new Gson().toJson(WallFragment.getMap(fragment).get(decode("3d1216071c0b030c"))),
                                    new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> wallOneAdapter =
                    new WallOneAdapter(WallFragment.getListmap(fragment));
            wallOneAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.StatelessItemDispatcher(16));
            // The grid uses three spans and the fragment's context, which must be non-null when
            // the response arrives.
            binding.rv.setLayoutManager(new GridLayoutManager(fragment.context, 3));
            binding.rv.setAdapter(wallOneAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        this.binding.srl.finishRefresh(false);
    }

    // Decodes a hex string whose bytes are XOR-chained into UTF-8 text.
    public static String decode(String hexString) {
        try {
            // Two hex characters form one byte, so with an odd length the last character is
            // dropped.
            byte[] bytes = new byte[hexString.length() / 2];
            char[] chars = hexString.toCharArray();

            for (int i = 0; i < bytes.length; i++) {
                int index = i * 2;
                // Digits are looked up in a lowercase table, so the input is expected as lowercase
                // hex.
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(chars[index]) << 4))
                        | ("0123456789abcdef".indexOf(chars[index + 1])));
            }

            // The first byte is XORed with 75. Each later byte is XORed with 1 and with the
            // previous decoded byte, so decoding runs strictly in order, and changing one input
            // byte alters that output byte and every one after it.
            byte previousValue = (byte) 75;
            bytes[0] = (byte) (bytes[0] ^ previousValue);
            previousValue = bytes[0];

            for (int i2 = 1; i2 < bytes.length; i2++) {
                previousValue = (byte) (((1 ^ previousValue) ^ bytes[i2]));
                bytes[i2] = previousValue;
            }

            return new String(bytes, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
