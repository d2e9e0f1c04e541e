/*
 * Handles the first-page response of a search refresh. It ends the refresh indicator and parses
 * the list stored under one decoded key, which becomes the fragment's listmap. It then installs a
 * new two-column staggered grid with a new MovieOneAdapter over that list and animates the change.
 * Because the adapter is replaced rather than notified, earlier results are dropped entirely. On
 * failure only the indicator is stopped, marked failed, and the old list stays on screen.
 */
package com.dradadex.xk.movie.fragment;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.FragmentMovieBinding;
import com.dradadex.app.fragment.TabTitleConfigurator;
import com.dradadex.xk.movie.adapter.MovieOneAdapter;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class MovieSearchRefreshCallback extends ResponseReader {
    public final MovieSearchFragment fragment;
    public final FragmentMovieBinding binding;

    public MovieSearchRefreshCallback(MovieSearchFragment movieSearchFragment, FragmentMovieBinding fragmentMovieBinding) {
        super(1);
        this.fragment = movieSearchFragment;
        this.binding = fragmentMovieBinding;
    }

    @Override // com.dradadex.xk.utils.ResponseReader
    public final void onSuccess(Object o) {
        String str = (String) o;
        MovieSearchFragment fragment = this.fragment;
        FragmentMovieBinding binding = this.binding;
        // The indicator is finished before parsing, so it stops even if the parsing below throws.
        binding.getRoot().finishRefresh(true);
        try {
            // The nested value is written back to JSON and parsed again to turn Gson's generic
            // Object into a typed list of maps. A missing key ends up as a null list.
            MovieSearchFragment.setListmap(fragment, new Gson().fromJson(new Gson().toJson(((HashMap) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
            }.getType())).get(decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            // The transition begins before the layout manager and adapter are swapped so
            // AutoTransition can animate both changes.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, give a
            // two-column vertical grid. It is set again on every successful refresh.
            binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
            // The adapter wraps the same list instance now stored in the fragment, so changes made
            // through getListmap reach it.
            BaseAdapter<HashMap<String, Object>> baseAdapter = new MovieOneAdapter(MovieSearchFragment.getListmap(fragment));
            baseAdapter.setOnItemClickListener(new TabTitleConfigurator(6, this));
            binding.rv.setAdapter(baseAdapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override // com.dradadex.xk.utils.ResponseReader
    public final void onFailure(Exception exc) {
        binding.getRoot().finishRefresh(false);
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a fixed key.
    public static String decode(String str) {
        try {
            // Each two characters become one byte, with the first giving the high nibble and the
            // second the low; empty input fails at bArr[0] and returns an empty string.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) ("".indexOf(charArray[i2 + 1]) | ("".indexOf(charArray[i2]) << 4));
            }
            byte b = 112;
            // The first byte is XORed with 4. Each later byte is XORed with the previous decoded
            // byte and with 112.
            byte b2 = (byte) (bArr[0] ^ 4);
            bArr[0] = b2;
            for (int i3 = 1; i3 < length; i3++) {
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
