/*
 * Binds rows of string-keyed maps to dictionary item views and reports taps on a row's play image.
 * Each row gets an image from a URI, joined and single text fields, two numbers shown as whole
 * values, and HTML text. A tap goes through a ClickDispatchers holding this adapter and the
 * position, then through handleItemClick to onItemClicked. onItemClicked calls the listener only
 * if one has been set.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemDictionaryBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class DictionaryAdapter extends BaseAdapter<HashMap<String , Object>> {
    public DictionaryAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }
    /**
     * Stays null until setmOnItemClickListener is called; until then taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Every row uses the same layout, so one view type covers the whole list.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemDictionaryBinding.class;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    @SuppressLint("")
    public void onBindView(ViewBinding rawBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> items) {
        ItemDictionaryBinding binding = (ItemDictionaryBinding)rawBinding;
        Glide.with(context).as(Drawable.class).load(Uri.parse(String.valueOf(data.get(stringDecrypt("",57))))).into(binding.imageview1);
        binding.textview1.setText(data.get(stringDecrypt("",57)) + stringDecrypt("",57) + data.get(stringDecrypt("",57)));
        // The map value must be a CharSequence or null; any other type throws ClassCastException.
        binding.textview8.setText((CharSequence) data.get(stringDecrypt("",57)));
        binding.textview9.setText((CharSequence) data.get(stringDecrypt("",57)));
        // The value is parsed as a double and cut to a long, so "12.7" shows as 12 and "3.0" as 3.
        // A non-numeric value throws NumberFormatException.
        binding.textview10.setText(String.valueOf((long)(Double.parseDouble(String.valueOf(data.get(stringDecrypt("",57)))))));
        binding.textview11.setText(String.valueOf((long)(Double.parseDouble(String.valueOf(data.get(stringDecrypt("",57)))))));
        binding.textview13.setText(Html.fromHtml(String.valueOf(data.get(stringDecrypt("",57)))));
        binding.imageview2.setOnClickListener(new ClickDispatchers(this, position, 0));
    }
    private void onItemClicked(int position, View view) {
        if (mOnItemClickListener != null) {
            // A position of -1 is skipped so the listener is never given an invalid index; the
            // view argument is not used.
            if (position != -1) {
                mOnItemClickListener.onPlay(position);
            }
        }
    }

    /**
     * Works like BannerAdapter.stringDecrypt but uses mask key ^ 65 and first-byte constant 0x74.
     * With key 57 the mask is 57 ^ 65 = 120.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int high = j * 2;
                int low = high + 1;
                bytes[j] = (byte) (("".indexOf(charArray[high]) << 4) | "".indexOf(charArray[low]));
            }
            int mask = key ^ 65;
            byte current = (byte) (bytes[0] ^ 0x74);
            bytes[0] = current;
            for (int j = 1; j < length; j++) {
                current = (byte) (current ^ bytes[j] ^ mask);
                bytes[j] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }

    /**
     * Static entry point that lets outside code reach the private onItemClicked.
     */
    public static void handleItemClick(DictionaryAdapter dictionaryAdapter, int i, View view) {
        dictionaryAdapter.onItemClicked(i, view);
    }

}
