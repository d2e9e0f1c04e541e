/*
 * Binds ranked music rows: each shows its 1-based rank plus a name and a content line from the
 * map, with text colors reset from color resources on every bind. A selected index, starting at
 * -1, can be set and read, and setSelection redraws only the old and new rows when it changes. A
 * more-click listener can also be stored.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMusicBangListBinding;
import com.dradadex.xk.music.adapter.OnMoreClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicKgAdapter extends BaseAdapter<HashMap<String, Object>> {
    private OnMoreClickListener onMoreClickListener;
    /**
     * -1 means no row is selected until setSelection is called.
     */
    private int selected = -1;

    public MusicKgAdapter(ArrayList<HashMap<String, Object>> items) {
        super(items);
    }

    // Decodes an obfuscated string: pairs of alphabet indices form bytes, which are then chain-XORed with the key.
    public static String stringDecrypt(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            // For key 20 (0x14) this is 0x14 ^ 0x44 = 0x50; the first byte uses 0x77 alone.
            byte keyByte = (byte) (key ^ 0x44);
            byte current = (byte) (bytes[0] ^ 0x77);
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

    /**
     * Returns the index last passed to setSelection, or -1 if none was.
     */
    public int getSelection() {
        return selected;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicBangListBinding.class;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int selected) {
        // Repeating the current index does nothing; otherwise the old row is refreshed before the
        // field changes and the new row after, so both redraw.
        if (this.selected != selected) {
            notifyItemChanged(this.selected);
            this.selected = selected;
            notifyItemChanged(this.selected);
        }
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> items) {
        ItemMusicBangListBinding item_view = (ItemMusicBangListBinding) binding;
        item_view.name.setText(String.valueOf(item.get(stringDecrypt("", 20))));
        item_view.content.setText(String.valueOf(item.get(stringDecrypt("", 20))));
        // Rank is 1-based: position 0 shows "1", position 9 shows "10".
        item_view.text.setText(String.valueOf(position + 1));
        // Colors are set on each bind, so a reused row view does not keep colors from an earlier
        // item.
        item_view.name.setTextColor(ContextCompat.getColor(context, R.color.color_onBackground));
        item_view.content.setTextColor(ContextCompat.getColor(context, R.color.gray));
    }

}
