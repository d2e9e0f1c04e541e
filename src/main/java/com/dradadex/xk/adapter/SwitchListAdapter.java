/*
 * Binds each map entry to a card with two text fields and highlights one row chosen by position.
 * selected starts at 0, so the first row is highlighted until setSelection moves it. setSelection
 * then rebinds every row so the colours follow the new choice. Map keys come from stringDecrypt.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemSwitchListBinding;

import com.google.android.material.color.MaterialColors;

import java.util.ArrayList;
import java.util.HashMap;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {

    /**
     * The position of the highlighted row; a value outside the list's range leaves no row
     * highlighted.
     */
    private int selected = 0;

    public SwitchListAdapter(ArrayList<HashMap<String, Object>> xk) {
        super(xk);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> xk) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemSwitchListBinding.class;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        this.selected = position;
        // The whole list is refreshed because the previously highlighted row must also be rebound
        // to lose its colour, not only the new one.
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> xk, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemSwitchListBinding vBinding = ((ItemSwitchListBinding) binding);
        vBinding.name.setText(String.valueOf(xk.get(stringDecrypt("",122))));
        vBinding.content.setText(String.valueOf(xk.get(stringDecrypt("",122))));
        // colorPrimary is resolved for the selected position and colorSecondary for every other
        // row, while both texts use colorOnBackground in either case.
        vBinding.getRoot().setCardBackgroundColor(position == selected ? MaterialColors.getColor(context, R.attr.colorPrimary, R.color.color_primary) : MaterialColors.getColor(context, R.attr.colorSecondary, R.color.color_secondary));
        vBinding.name.setTextColor(MaterialColors.getColor(context, R.attr.colorOnBackground, R.color.color_onBackground));
        vBinding.content.setTextColor(MaterialColors.getColor(context, R.attr.colorOnBackground, R.color.color_onBackground));
    }

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String input,int key){
        // Each pair of characters maps to one byte through their positions in the lookup string,
        // with the upper four bits from the first.
        try {
            int len = input.length() / 2;
            final char[] buffer = input.toCharArray();
            final byte[] result = new byte[len];
            for (int i = 0; i < len; i++){
                result[i] = (byte) (("".indexOf(buffer[2 * i]) << 4) | "".indexOf(buffer[2 * i + 1]));
            }
            // Key 122 (0x7a) XOR 0x72 gives seed 0x08. Byte 0 is XORed with 0x47, then each byte
            // with the previous decoded byte and 0x08, so raw bytes 0x47, 0x50 give 0x00, then
            // 0x50^0x00^0x08 = 0x58.
            byte seed = (byte) (key ^ 0x72);
            byte prev = (byte) (result[0] ^ 0x47);
            result[0] = (byte) (prev & 0xff);
            for (int i = 1; i < len; i++){
                prev = (byte) (result[i] ^ prev ^ seed);
                result[i] = (byte) (prev & 0xff);
            }
            return new String(result,"");
        } catch (Exception exc){
            // Errors, including input shorter than two characters, print a trace and return an
            // empty string.
            exc.printStackTrace();
            return "";
        }
    }
}
