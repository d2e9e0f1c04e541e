/*
 * Binds image rows from maps: a source read under a decoded key is loaded by Glide into a rounded
 * thumbnail, a name is shown, and a numeric size is shown through UiHelper.formatFileSize. Unlike
 * the other adapters alongside it, the view type reported for each row is its own position.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemImageSniffBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ImageSniffAdapter(ArrayList<HashMap<String, Object>> items) {
        super(items);
    }

    // Decodes an obfuscated string: pairs of alphabet indices form bytes, which are then chain-XORed with the key.
    public static String stringDecrypt(String encoded, int key) {
        // Two characters become one byte, their alphabet indices giving the high and low nibbles,
        // before the XOR chain runs over the array.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            // For key 108 (0x6C) this is 0x6C ^ 0x62 = 0x0E; each later byte is XORed with it and
            // with the byte decoded just before, so the pass must run left to right in place.
            byte keyByte = (byte) (key ^ 0x62);
            byte current = (byte) (bytes[0] ^ 0x37);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ keyByte);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Returns the row's position, so every row reports a different type.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageSniffBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> items) {
        ItemImageSniffBinding itemBinding = (ItemImageSniffBinding) binding;
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the source is decoded at full size
        // before centerCrop; IMMEDIATE puts the load ahead of lower-priority requests.
        CommonHelpers.applyRoundedCorners((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .as(Drawable.class)
                .load(String.valueOf(item.get(stringDecrypt("", 108))))
                .centerCrop())
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .priority(Priority.IMMEDIATE))
                .into(itemBinding.image);
        itemBinding.name.setText(String.valueOf(item.get(stringDecrypt("", 108))));
        // Unlike the other fields, this text comes from a decoded constant, not from the item.
        itemBinding.content.setText(stringDecrypt("", 108));
        // The stored value is stringified, one decoded substring is replaced by another, and the
        // rest is parsed as a double and rounded to a long, so 2048.6 becomes 2049; a non-numeric
        // value or a missing key (which gives "null") throws NumberFormatException.
        itemBinding.size.setText(UiHelper.formatFileSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 108))).replace(stringDecrypt("", 108), stringDecrypt("", 108))))));
    }

}
