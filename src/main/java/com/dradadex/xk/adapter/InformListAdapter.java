/*
 * Binds rows from maps: values read under decoded keys give the name text and the image source,
 * which Glide loads with centerCrop and immediate priority through
 * CommonHelpers.applyRoundedCorners. Every row has view type 0 and uses ItemInformBinding.
 */
package com.dradadex.xk.adapter;

import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemInformBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class InformListAdapter extends BaseAdapter<HashMap<String, Object>> {

    public InformListAdapter(ArrayList<HashMap<String, Object>> items) {
        super(items);
    }

    // Decodes an obfuscated string: pairs of alphabet indices form bytes, which are then chain-XORed with the key.
    public static String stringDecrypt(String encoded, int key) {
        // Two characters yield one byte from their alphabet indices; a character not in the
        // alphabet gives -1, which ORs to all ones, so that byte becomes 0xFF.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            // For key 69 (0x45) this is 0x45 ^ 0x12 = 0x57; the first byte is instead XORed with
            // 0x6c alone and seeds the chain.
            byte keyByte = (byte) (key ^ 0x12);
            byte current = (byte) (bytes[0] ^ 0x6c);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ keyByte);
                bytes[index] = current;
            }
            // Any failure, including an unsupported charset name or empty input, is caught and
            // gives an empty string.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemInformBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> items) {
        ItemInformBinding item_view = (ItemInformBinding) binding;
        item_view.name.setText(String.valueOf(item.get(stringDecrypt("", 69))));
        // context is inherited from BaseAdapter; the built request is passed through
        // applyRoundedCorners, and into is called on what that returns.
        CommonHelpers.applyRoundedCorners((RequestBuilder) ((RequestBuilder) Glide.with(this.context)
                .load(String.valueOf(item.get(stringDecrypt("", 69))))
                .centerCrop())
                .priority(Priority.IMMEDIATE))
                .into(item_view.image);
    }

}
