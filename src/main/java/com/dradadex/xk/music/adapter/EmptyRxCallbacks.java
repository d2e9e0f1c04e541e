/*
 * Parses the reply to the header's playlist request and installs a MusicPlayListTwoAdapter on the
 * header's RecyclerView. The JSON text is read into a map, and one of its values is turned into a
 * list of maps. The first entry of that list holds a second list of maps, which becomes the rows.
 * MusicPlayListAdapter creates one instance per header bind and enqueues it as the callback for
 * that request.
 */
package com.dradadex.xk.music.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.ItemMusicHeaderBinding;
import com.dradadex.app.fragment.TabTitleConfigurator;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class EmptyRxCallbacks extends ResponseReader {
    public final MusicPlayListAdapter adapter;
    public final ItemMusicHeaderBinding binding;

    public EmptyRxCallbacks(MusicPlayListAdapter adapter, ItemMusicHeaderBinding binding) {
        super(1);
        this.adapter = adapter;
        this.binding = binding;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a String; any other type throws ClassCastException, which the catch
        // below does not list.
        String result = (String) response;
        try {
            HashMap<String, Object> map = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {}.getType());
            // Gson serializes the value back to JSON and then reads it again, so the generic value
            // comes out typed as a list of maps; the next line treats the first entry's value the
            // same way.
            ArrayList<HashMap<String, Object>> datas = new Gson().fromJson(new Gson().toJson(map.get(decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            ArrayList<HashMap<String, Object>> localDatas = new Gson().fromJson(new Gson().toJson(datas.get(0).get(decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            MusicPlayListTwoAdapter a = new MusicPlayListTwoAdapter(localDatas);
            a.setOnItemClickListener(new TabTitleConfigurator(7, this));
            binding.rv.setItemViewCacheSize(99);
            binding.rv.setAdapter(a);
        } catch (JsonSyntaxException | NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception error) {
    }


    // Decodes a hex-encoded string whose bytes are chained with a running XOR key.
    public static String decode(String in) {
        try {
            int _l = in.length() / 2;
            char[] chars = in.toCharArray();
            byte[] _b = new byte[_l];
            for (int i = 0; i < _l; i++) _b[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            byte k = (byte) (34);
            // The first byte is XORed only with the fixed constant. Each later byte is XORed with
            // the byte just decoded before it and with k = 34 (0x22). For example, bytes 0x10,
            // 0x20 give 0x7e, then 0x20^0x7e^0x22 = 0x7c.
            _b[0] = (byte) (_b[0] ^ 0x6e);
            for (int i = 1; i < _l; i++) _b[i] = (byte) (_b[i] ^ _b[i - 1] ^ k);
            return new String(_b, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
