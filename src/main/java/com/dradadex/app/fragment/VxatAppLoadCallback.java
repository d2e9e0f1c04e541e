/*
 * Turns a text response into the rows of the fragment's list and shows them in its RecyclerView,
 * stopping the pull-to-refresh indicator on both success and failure. onSuccess cuts the response
 * with substringBetween around decoded markers, splits it into items and builds one map of four
 * entries per item. decode produces the markers, the separator and the map keys used in that
 * parsing.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.VxatAppAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentVxatAppBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

public final class VxatAppLoadCallback extends ResponseReader {
    public final VxatAppFragment fragment;
    public final FragmentVxatAppBinding binding;

    public VxatAppLoadCallback(VxatAppFragment fragment, FragmentVxatAppBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Each pair of input characters forms one byte, the first character's position in the table
     * string giving the high four bits and the second's the low four; an odd last character is
     * ignored. Any exception is logged and an empty string returned.
     */
    public static String decode(String str){
        try {
            int len = str.length() / 2;
            char[] c = str.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                b[i] = (byte) (("".indexOf(c[i * 2]) << 4) | "".indexOf(c[(i * 2) + 1]));
            }
            byte key = (byte) 39;
            // Worked example of the chain with key 39 (0x27): raw bytes 0x10, 0x20 give 0x10^0x26
            // = 0x36, then 0x36^0x20^0x27 = 0x31.
            byte value = (byte) (b[0] ^ 0x26);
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
            // The list is emptied before parsing, so an exception part way through leaves it
            // holding only the items added so far, and no new adapter is set.
            fragment.getListmap().clear();
            String re = UiHelper.substringBetween(s, decode(""), decode(""));
            String st = UiHelper.substringBetween(re, decode(""), "");
            String[] items = st.split(decode(""));
            // When split yields no items the list stays cleared and the current adapter is left in
            // place.
            if (items.length != 0) {
                for (String item : items) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put(decode(""), UiHelper.substringBetween(item, decode(""), decode("")));
                    hashMap.put(decode(""), UiHelper.substringBetween(item, decode(""), decode("")));
                    hashMap.put(decode(""), UiHelper.substringBetween(item, decode(""), decode("")));
                    // The fourth entry joins two extracted pieces with a decoded separator.
                    hashMap.put(decode(""), UiHelper.substringBetween(item, decode(""), decode("")) + decode("") + UiHelper.substringBetween(item, decode(""), decode("")));
                    fragment.getListmap().add(hashMap);
                }

                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                BaseAdapter<HashMap<String, Object>> adapter = new VxatAppAdapter(fragment.getListmap());
                adapter.setOnItemClickListener((v, position, item) -> {

                });
                binding.rv.setAdapter(adapter);
            }
        } catch (JsonSyntaxException | NullPointerException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        binding.srl.finishRefresh(false);
    }
}
