/*
 * Binds a list of icon rows, each a map whose label and optional drawable resource id are read
 * under decoded string keys, and outlines in red the row at the position given to the constructor.
 * onCreateView names the binding class that onBindView casts to, so the two must match.
 */
package com.dradadex.xk.adapter;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemIconListBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class IconsAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * Set only by the constructor; no method here reassigns it.
     */
    private int currentPosition;

    public IconsAdapter(ArrayList<HashMap<String, Object>> items, int currentPosition) {
        super(items);
        this.currentPosition = currentPosition;
    }

    // Decodes an obfuscated string: pairs of alphabet indices form bytes, which are then chain-XORed with the key.
    public static String stringDecrypt(String encoded, int key) {
        // Each pair of characters forms one byte from their indices in the alphabet string, high
        // nibble first; an odd last character is dropped by the halving, and empty input fails at
        // bytes[0] and returns an empty string.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            // For key 6 this is 6 ^ 0x41 = 0x47.
            byte keyByte = (byte) (key ^ 0x41);
            byte current = (byte) (bytes[0] ^ 0x34);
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
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemIconListBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> items) {
        ItemIconListBinding item_view = (ItemIconListBinding) binding;
        item_view.name.setText(String.valueOf(item.get(stringDecrypt("", 6))));
        // Only an Integer value is used as a resource id; for any other value or a missing key
        // imageview1 is not touched.
        if (item.get(stringDecrypt("", 6)) instanceof Integer)
            item_view.imageview1.setImageResource((Integer) item.get(stringDecrypt("", 6)));
        // The matching row gets a red stroke of width 6 and a red label; every other row gets
        // width 2 and a black label.
        if (position == currentPosition) {
            item_view.iconCard.setStrokeColor(Color.RED);
            item_view.iconCard.setStrokeWidth(6);
            item_view.name.setTextColor(Color.RED);
        } else {
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // valid color.
            item_view.iconCard.setStrokeColor(Color.parseColor(stringDecrypt("", 6)));
            item_view.iconCard.setStrokeWidth(2);
            item_view.name.setTextColor(Color.BLACK);
        }
    }

}
