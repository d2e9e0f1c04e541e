/*
 * Adapter that shows each map as one ItemMovieOneBinding card with a single view type. It sets a
 * text label and a position label and loads an image through Glide at immediate priority. The keys
 * into each map are produced at bind time by stringDecrypt, a hex-and-chained-XOR decoder whose
 * key byte depends on its int argument.
 */
package com.dradadex.xk.movie.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMovieOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class MovieOneAdapter extends BaseAdapter<HashMap<String, Object>> {
    public MovieOneAdapter(ArrayList<HashMap<String, Object>> arrayList) {
        super(arrayList);
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with a key derived from i.
    public static String stringDecrypt(String str, int i) {
        try {
            // Every two characters form one byte, with the first giving the high nibble and the
            // second the low nibble; an odd last character is ignored.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                int iIndexOf = "".indexOf(charArray[i3]) << 4;
                bArr[i2] = (byte) ("".indexOf(charArray[i3 + 1]) | iIndexOf);
            }
            // The key byte comes from the argument. For example, i = 63 gives 63 ^ 82 = 109, which
            // is then XORed into every byte after the first, along with the previous decoded byte.
            byte b = (byte) (i ^ 82);
            byte b2 = (byte) (bArr[0] ^ 122);
            bArr[0] = b2;
            for (int i4 = 1; i4 < length; i4++) {
                b2 = (byte) ((bArr[i4] ^ b2) ^ b);
                bArr[i4] = b2;
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including empty input, which breaks at bArr[0], returns an empty string
            // instead of throwing.
            return "";
        }
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Every item reports type 0, so onCreateView always supplies the same binding class.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMovieOneBinding.class;
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> mData) {
        ItemMovieOneBinding binding = (ItemMovieOneBinding) viewBinding;
        // String.valueOf turns a missing entry into the text "null" instead of throwing.
        binding.text.setText(String.valueOf(data.get(stringDecrypt("", 63))));
        binding.position.setText(String.valueOf(data.get(stringDecrypt("", 63))));
        // Integer.MIN_VALUE for both sizes asks Glide for the image at its original size. The
        // request is passed through CommonHelpers.applyRoundedCorners before into(binding.image).
        CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 63)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(binding.image);
    }
}
