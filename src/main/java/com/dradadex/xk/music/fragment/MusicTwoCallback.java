/*
 * Handles the reply that fills the MusicTwoFragment grid. It digs a list out of two nested JSON
 * objects, both reached with the same decoded key. It then prepends a null entry and binds the
 * result to a MusicPlayListAdapter in a three-column grid, whose span sizes come from
 * MusicTwoSpanSizeLookup. Both success and failure close the shared loading dialog first. Any
 * parse error or missing level stops before the RecyclerView is touched.
 */
package com.dradadex.xk.music.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.app.fragment.TabTitleConfigurator;
import com.dradadex.xk.music.adapter.MusicPlayListAdapter;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

public final class MusicTwoCallback extends ResponseReader {
    public final MusicTwoFragment fragment;
    public MusicTwoCallback(MusicTwoFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
    // Hex-decodes the input and reverses a running XOR over its bytes.
    public static String decode(String hexString) {
        try {
            // An empty input makes the bytes[0] step below throw; the catch then returns an empty
            // string.
            byte[] bytes = new byte[hexString.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                // Only lowercase hex digits map to values; any other character gives -1, setting
                // every bit of that byte.
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(hexString.toCharArray()[2 * i]) << 4) | "0123456789abcdef".indexOf(hexString.toCharArray()[2 * i + 1])));
            }
            byte aByte = (byte) 55;
            bytes[0] = (byte) (bytes[0] ^ 53);
            for (int i = 1; i < bytes.length; i++) {
                // Each byte is XORed with the already decoded previous one. Example: "0000" gives
                // 0^53=53, then 0^53^55=2.
                bytes[i] = (byte) (bytes[i] ^ bytes[i-1] ^ aByte);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public final void onSuccess(Object o) {
        String result = (String) o;
        UiHelper.loadingDialog.dismiss();
        ArrayList<HashMap<String, Object>> fav;
        try {
            HashMap entity = new Gson().fromJson(result, new TypeToken<HashMap<String, Object>>() {}.getType());
            // Malformed JSON or a missing level ends onSuccess without building the list.
            HashMap<String, Object> data = new Gson().fromJson(new Gson().toJson(entity.get(decode("51322222"))), new TypeToken<HashMap<String, Object>>() {}.getType());
            fav = new Gson().fromJson(new Gson().toJson(data.get(decode("51322222"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A JSON null or an absent key at the inner level parses to null and ends here with no
        // adapter set.
        if (fav == null) return;
        TransitionManager.beginDelayedTransition(fragment.binding.rv, new AutoTransition());
        // Inserting null at index 0 puts null at adapter position 0 and shifts parsed entry k to
        // position k+1.
        fav.add(0, null);
        BaseAdapter<HashMap<String, Object>> adapter = new MusicPlayListAdapter(fav);
        adapter.setOnItemClickListener(new TabTitleConfigurator(8, this));
        // Three spans per row; the lookup decides how many spans each position takes.
        GridLayoutManager manager = new GridLayoutManager(fragment.context, 3);
        manager.setSpanSizeLookup(new MusicTwoSpanSizeLookup());
        // Caching lets the grid reuse computed span indexes instead of recomputing them from the
        // start for each position.
        manager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        fragment.binding.rv.setLayoutManager(manager);
        fragment.binding.rv.setAdapter(adapter);
    }

    @Override
    public final void onFailure(Exception e) {
        // The grid keeps whatever layout and adapter it had.
        UiHelper.loadingDialog.dismiss();
    }
}
