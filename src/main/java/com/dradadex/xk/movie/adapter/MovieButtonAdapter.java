/*
 * Feeds the category button list: each row shows the label from its map inside a card whose
 * corners UiHelper.setCardCorners shapes. One index, selected, decides which row gets the
 * secondary-container colour while all other rows get the background colour, and setSelection
 * redraws only the rows whose state changes.
 */
package com.dradadex.xk.movie.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMovieButtonFlBinding;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.jzrjk.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.android.material.color.MaterialColors;

public class MovieButtonAdapter extends BaseAdapter<HashMap<String, Object>>{

    public MovieButtonAdapter(ArrayList<HashMap<String, Object>> listmap) {
        super(listmap);
    }
    /**
     * Starts at -1, so no row is highlighted until the first setSelection call.
     */
    private int selected = -1;

    @Override
    public int getItemViewType(int position, HashMap<String, Object> bean) {
        return 0;
    }

    /**
     * Uses the same decoding scheme as the activity's helper, but the first byte is XORed with 14
     * and the chain key is key ^ 39, which is 66 for the key 101 used below.
     */
    public static String stringDecrypt(String data, int key) {
        try {
            int hexLength = data.length() / 2;
            char[] chars = data.toCharArray();
            byte[] buffer = new byte[hexLength];
            for (int index = 0; index < hexLength; index++) {
                buffer[index] = (byte) (("".indexOf(chars[index * 2]) << 4) | "".indexOf(chars[(index * 2) + 1]));
            }
            byte k = (byte) (key ^ 39);
            buffer[0] = (byte) (14 ^ buffer[0]);
            for (int index = 1; index < hexLength; index++) {
                buffer[index] = (byte) ((buffer[index] ^ buffer[index - 1]) ^ k);
            }
            return new String(buffer, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMovieButtonFlBinding.class;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position) {
        // A repeat of the current index does nothing. Otherwise only the old and the new rows are
        // rebound, for example going from 2 to 5 rebinds rows 2 and 5.
        if (selected != position) {
            notifyItemChanged(selected);
            selected = position;
            notifyItemChanged(selected);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> bean, int position, int viewType, ArrayList<HashMap<String, Object>> listmap) {
        ItemMovieButtonFlBinding binding = (ItemMovieButtonFlBinding) viewBinding;
        // String.valueOf shows the text "null" when the map has no label entry.
        binding.text.setText(String.valueOf(bean.get(MovieButtonAdapter.stringDecrypt("", 101))));
        binding.text.setGravity(Gravity.CENTER);

        UiHelper.setCardCorners(context, binding.getRoot(), 0, 22, 0, 22);

        // Because the colour is chosen again on every bind, recycled rows never keep a stale
        // highlight.
        if (selected == position) {
            binding.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorSecondaryContainer, R.color.md_theme_secondaryContainer));
        } else {
            binding.getRoot().setCardBackgroundColor(MaterialColors.getColor(context, android.R.attr.colorBackground, R.color.md_theme_background));
        }
    }
}
