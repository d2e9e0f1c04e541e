/*
 * Handles the reply to a load-more request for HlxAppFragment. It stops the load-more indicator,
 * reads the JSON body and pulls an array out of it under the key from decodeKey. The rows are
 * appended to the fragment's list, and only the inserted range is reported to the RecyclerView. On
 * failure the page counter is stepped back by one.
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

public final class AppListCallback extends ResponseReader {

    public final HlxAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public AppListCallback(HlxAppFragment fragment, FragmentMusicTwoBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Builds the lookup key from the fixed hex constant. Hex pairs become bytes, and then for
     * bytes b0, b1, b2 the result is p0 = b0^seed, p1 = b1^p0^key, p2 = b2^p1^key. Any exception
     * is printed and an empty string is returned.
     */
    public static String decodeKey() {
        try {
            String hex = "797f75717d68797a";
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] data = new byte[len];

            // HEX -> byte[]
            for (int i = 0; i < len; i++) {
                // indexOf finds only lowercase digits; any other character gives -1.
                int hi = "0123456789abcdef".indexOf(chars[i * 2]);
                int lo = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                data[i] = (byte) ((hi << 4) | lo);
            }

            // === Rolling XOR decrypt ===
            byte seed = (byte) (0x79 ^ 0x67);   // 初始异或
            byte key = 0x79;

            byte prev = (byte) (data[0] ^ seed);
            data[0] = prev;

            for (int i = 1; i < len; i++) {
                byte cipher = data[i];
                byte plain = (byte) (cipher ^ prev ^ key);
                data[i] = plain;
                prev = plain;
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
        // The indicator is closed before parsing, so it stops even when the body cannot be read.
        binding.getRoot().finishLoadMore(true);
        try {
            HashMap<String, Object> map = new Gson().fromJson(body, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // The value is written back to JSON and read again to get it as a list of maps. If the
            // key is absent, the list comes out null, and the addAll below throws a
            // NullPointerException that the catch prints.
            HlxAppFragment.setNewList(fragment, new Gson().fromJson(new Gson().toJson(map.get(decodeKey())), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            HlxAppFragment.getList(fragment).addAll(HlxAppFragment.getNewList(fragment));
            binding.rv.setItemViewCacheSize(HlxAppFragment.getList(fragment).size());
            // The start index is the size before appending: with 20 rows shown and 10 new, the
            // list grows to 30, and rows 20 to 29 are reported as inserted.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(HlxAppFragment.getList(fragment).size() - HlxAppFragment.getNewList(fragment).size(), HlxAppFragment.getNewList(fragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the load as failed and lowers the page number held through HlxListFragment by one.
     */
    @Override
    public void onFailure(Exception e) {
        binding.getRoot().finishLoadMore(false);
        HlxListFragment.setPage(fragment, HlxListFragment.getPage(fragment) - 1);
    }
}
