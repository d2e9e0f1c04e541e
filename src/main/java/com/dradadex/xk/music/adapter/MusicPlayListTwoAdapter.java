/*
 * Binds each map in a playlist list to a title and a rounded-corner cover image, using one layout
 * for all rows. EmptyRxCallbacks builds it from the parsed reply and sets it on the header's
 * RecyclerView.
 */
package com.dradadex.xk.music.adapter;

import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemPlayListTwoBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicPlayListTwoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public MusicPlayListTwoAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> stringObjectHashMap) {
        // Although every row uses the same layout, the view type is the position, so views are not
        // reused between positions.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemPlayListTwoBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemPlayListTwoBinding b = (ItemPlayListTwoBinding) binding;
        b.title.setText(String.valueOf(item.get(stringDecrypt("", 65))));
        // The image loads at its original size because Integer.MIN_VALUE is Glide's SIZE_ORIGINAL;
        // IMMEDIATE priority puts it ahead of normal loads.
        CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 65)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(b.image);
    }

    // Decodes a hex-encoded string whose bytes are chained with a running XOR key.
    public static String stringDecrypt(String in, int seed) {
        try {
            int _l = in.length() / 2;
            char[] chars = in.toCharArray();
            byte[] _b = new byte[_l];
            for (int i = 0; i < _l; i++) _b[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            // With seed 65 (0x41), k = 0x41^0x7a = 0x3b, and the first byte is XORed with 0x6e.
            byte k = (byte) (seed ^ 0x7a);
            _b[0] = (byte) (_b[0] ^ 0x6e);
            for (int i = 1; i < _l; i++) _b[i] = (byte) (_b[i] ^ _b[i - 1] ^ k);
            return new String(_b, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
