/*
 * Handles the response to the request for one "hot" movie row. Gson parses the raw string body
 * into a map. The list stored under one decoded key is parsed again into a list of maps, and that
 * list backs a new MovieItemAdapter set on the row's RecyclerView with an animated transition. A
 * failed request changes nothing, so the row keeps its current adapter.
 */
package com.dradadex.xk.movie.adapter;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMovieHotBinding;
import com.dradadex.app.fragment.TabTitleConfigurator;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class MovieHotCallback extends ResponseReader {
    public final MovieHotAdapter adapter;
    public final ItemMovieHotBinding binding;

    public MovieHotCallback(MovieHotAdapter movieHotAdapter, ItemMovieHotBinding itemMovieHotBinding) {
        super(1);
        this.adapter = movieHotAdapter;
        this.binding = itemMovieHotBinding;
    }

    @Override // com.dradadex.xk.utils.ResponseReader
    public final void onSuccess(Object o) {
        String str = (String) o;
        HashMap<String, Object> mHashMap = (HashMap) new Gson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        // Gson gives the nested value as a generic Object, so it is written back to JSON and read
        // again to get the typed ArrayList of HashMaps. If the key is absent, get returns null,
        // toJson gives "null" and fromJson returns null.
        ArrayList<HashMap<String, Object>> arrayList = (ArrayList) new Gson().fromJson(new Gson().toJson(mHashMap.get(decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
        }.getType());
        // The transition must begin before setAdapter so AutoTransition can animate the change in
        // layout that follows.
        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
        BaseAdapter<HashMap<String, Object>> baseAdapter = new MovieItemAdapter(arrayList);
        baseAdapter.setOnItemClickListener(new TabTitleConfigurator(4, this));
        binding.rv.setAdapter(baseAdapter);
    }

    @Override // com.dradadex.xk.utils.ResponseReader
    public final void onFailure(Exception exc) {

    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a fixed key.
    public static String decode(String str) {
        try {
            // Each pair of characters becomes one byte. The first character's index in the lookup
            // alphabet gives the high nibble and the second gives the low nibble. A trailing odd
            // character is dropped by the integer division.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) ("".indexOf(charArray[i2 + 1]) | ("".indexOf(charArray[i2]) << 4));
            }
            byte b = (byte) 95;
            // The first byte is XORed with 8. Each later byte is XORed with the byte decoded just
            // before it and with 95, so every output byte depends on all earlier ones.
            byte b2 = (byte) (bArr[0] ^ 8);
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
