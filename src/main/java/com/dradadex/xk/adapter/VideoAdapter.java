/*
 * Binds each map entry to a video row with a caption in txt1 and a Glide-loaded image in tp1. Both
 * values are read from the map under stringDecrypt keys.
 */
package com.dradadex.xk.adapter;

import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemVideoBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public VideoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> xk) {
        // All rows share view type 0, so they all use the single ItemVideoBinding type.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemVideoBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> xk, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemVideoBinding vBinding = ((ItemVideoBinding) binding);
        // String.valueOf shows a missing caption as the text "null".
        vBinding.txt1.setText(String.valueOf(xk.get(stringDecrypt("",122))));
        // With no size override, Glide fits the image to tp1. It is centre-cropped at IMMEDIATE
        // priority and routed through CommonHelpers.applyRoundedCorners before into().
        CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(xk.get(stringDecrypt("",122))))
                .centerCrop()
                .priority(Priority.IMMEDIATE))
                .into(vBinding.tp1);
    }

    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String input,int key){
        // Pairs of characters become bytes, with the first character's lookup position as the
        // upper four bits.
        try {
            int len = input.length() / 2;
            final char[] buffer = input.toCharArray();
            final byte[] result = new byte[len];
            for (int i = 0; i < len; i++){
                result[i] = (byte) (("".indexOf(buffer[2 * i]) << 4) | "".indexOf(buffer[2 * i + 1]));
            }
            // Key 122 (0x7a) XOR 0x72 gives seed 0x08. Byte 0 is XORed with 0x5b, and each later
            // byte with the previous decoded byte and 0x08.
            byte seed = (byte) (key ^ 0x72);
            byte prev = (byte) (result[0] ^ 0x5b);
            result[0] = (byte) (prev & 0xff);
            for (int i = 1; i < len; i++){
                prev = (byte) (result[i] ^ prev ^ seed);
                result[i] = (byte) (prev & 0xff);
            }
            return new String(result,"");
        } catch (Exception exc){
            // Any exception, including input under two characters, prints a trace and returns an
            // empty string.
            exc.printStackTrace();
            return "";
        }
    }
}
