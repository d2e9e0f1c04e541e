/*
 * Appends one page of app entries to a fragment's list from an HTML-like response. It runs after a
 * load-more request. onSuccess stops load-more and cuts out the section between two decoded
 * markers. It splits that section into entries and builds one map per entry from four substrings.
 * The batch is appended to the fragment's main list, and the adapter is told which range was
 * inserted. onFailure stops load-more as failed and takes the fragment's page counter back one.
 */
package com.dradadex.app.fragment;

import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.databinding.FragmentVxatAppBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;
import java.util.Objects;

public final class VxatAppLoadCallback2 extends ResponseReader {
    public final VxatAppFragment fragment;
    public final FragmentVxatAppBinding binding;

    public VxatAppLoadCallback2(VxatAppFragment fragment, FragmentVxatAppBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decode(String input) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] buffer = new byte[length];
            for (int i = 0; i < length; i++) {
                buffer[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1])));
            }
            // The first byte is XORed with 12. Each later byte is XORed with the previous decoded
            // byte and 67.
            buffer[0] = (byte) (buffer[0] ^ 12);
            for (int i = 1; i < length; i++) {
                buffer[i] = (byte) (buffer[i] ^ buffer[i - 1] ^ 67);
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
        binding.srl.finishLoadMore(true);
        try {
            // The batch list is cleared on every response so it holds only this page, which the
            // append and the range arithmetic below rely on.
            VxatAppFragment.getMorelistmap(fragment).clear();
            String Playlayout = UiHelper.substringBetween(s, decode("301b4e5c15074656560f0f5149544e1d5c005243564849055f"), decode("301b4e5c15004c4e51430d5c1152454d444c565e45420d1352454d444c565e454200035b5a5b5e085f"));
            String light = UiHelper.substringBetween(Playlayout, decode("301e50455e494c4a06004c4e51430d5c115c5f44155f"), "");
            // String.split treats the decoded separator as a regular expression and drops trailing
            // empty pieces.
            String[] lights = light.split(decode("301e50455e494c4a06004c4e51430d5c115c5f44155f"));
            if (lights.length != 0) {
                for (String light1 : lights) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(decode("654749"), UiHelper.substringBetween(light1, decode("30164749041042521d5c"), decode("2e")));
                    map.put(decode("624c4f4b"), UiHelper.substringBetween(light1, decode("785e5e5b4a1b5c"), decode("2e")));
                    map.put(decode("79445d"), UiHelper.substringBetween(light1, decode("64595440185c"), decode("2e")));
                    // The fourth value joins two substrings of the entry with a decoded separator
                    // between them.
                    map.put(decode("785e474b"), UiHelper.substringBetween(light1, decode("300c40524c0d004c4e51430d5c0057425f445e135f"), decode("30501f40524c13")) + decode("2a00485e4008") + UiHelper.substringBetween(light1, decode("300c40524c0d004c4e51430d5c155e474b045f"), decode("30501f40524c13")));
                    VxatAppFragment.getMorelistmap(fragment).add(map);
                }
                VxatAppFragment.getListmap(fragment).addAll(VxatAppFragment.getMorelistmap(fragment));
                // The view cache is sized to the full list so every loaded row keeps its view.
                binding.rv.setItemViewCacheSize(VxatAppFragment.getListmap(fragment).size());
                // Example: with 20 rows before and a batch of 10, the list now holds 30, so the
                // insert starts at 30 - 10 = 20 and covers 10 rows.
                Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(VxatAppFragment.getListmap(fragment).size() - VxatAppFragment.getMorelistmap(fragment).size(), VxatAppFragment.getMorelistmap(fragment).size());
            }
        } catch (JsonSyntaxException | NullPointerException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        binding.srl.finishLoadMore(false);
        // Decrements the page number by one so the counter does not stay advanced past a page that
        // failed to load.
        VxatAppFragment.setPage(fragment, VxatAppFragment.getPage(fragment) - 1);
    }
}
