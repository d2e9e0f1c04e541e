/*
 * Handles the response to a load-more request started by MovieFragment.loadMoreData. On success it
 * stops the load-more footer and parses the page's list under one decoded key. It then stores that
 * list as the fragment's morelistmap, appends it to listmap and tells the adapter about only the
 * inserted range. On failure it stops the footer as failed and takes 30 back off the page offset,
 * undoing the increment made before the request.
 */
package com.dradadex.xk.movie.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentMovieBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class EmptyRxCallbacks extends ResponseReader {
    public final MovieFragment fragment;
    public final FragmentMovieBinding binding;

    public EmptyRxCallbacks(MovieFragment movieFragment, FragmentMovieBinding fragmentMovieBinding) {
        super(1);
        this.fragment = movieFragment;
        this.binding = fragmentMovieBinding;
    }

    @Override // com.dradadex.xk.utils.ResponseReader
    public final void onSuccess(Object o) {
        String str = (String) o;
        MovieFragment fragment = this.fragment;
        FragmentMovieBinding binding = this.binding;
        // The footer is finished before parsing, so it stops even when the parsing below throws.
        binding.getRoot().finishLoadMore(true);
        try {
            MovieFragment.getMorelistmap(fragment).clear();
            // The nested value is written to JSON and parsed again to turn Gson's generic Object
            // into a typed list of maps.
            MovieFragment.setMorelistmap(fragment, new Gson().fromJson(new Gson().toJson(((HashMap) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
            }.getType())).get(stringDecrypt())), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            MovieFragment.getListmap(fragment).addAll(MovieFragment.getMorelistmap(fragment));
            // The start of the range is the new total minus the page size. For example, with 60
            // items and 30 new ones, listmap grows to 90 and the range starts at 90 - 30 = 60 with
            // a count of 30.
            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(MovieFragment.getListmap(fragment).size() - MovieFragment.getMorelistmap(fragment).size(), MovieFragment.getMorelistmap(fragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override // com.dradadex.xk.utils.ResponseReader
    public final void onFailure(Exception exc) {
        binding.getRoot().finishLoadMore(false);
        // The offset goes back by the same 30 that loadMoreData added, so the next load-more asks
        // for the same offset again.
        MovieFragment.setPage(fragment, MovieFragment.getPage(fragment) - 30);
    }

    // Decodes a fixed 8-byte hex-encoded string whose bytes are XOR-chained with a fixed key.
    public static String stringDecrypt() {
        try {
            // The loop reads exactly 16 characters for 8 bytes. A shorter source throws, and the
            // catch below returns an empty string.
            char[] charArray = "".toCharArray();
            byte[] bArr = new byte[8];
            for (int i = 0; i < 8; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) ("".indexOf(charArray[i2 + 1]) | ("".indexOf(charArray[i2]) << 4));
            }
            byte b = (byte) 85;
            // The first byte is XORed with 105. Each later byte is XORed with the previous decoded
            // byte and with 85.
            byte b2 = (byte) (bArr[0] ^ 105);
            bArr[0] = b2;
            for (int i3 = 1; i3 < 8; i3++) {
                b2 = (byte) ((bArr[i3] ^ b2) ^ b);
                bArr[i3] = b2;
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
