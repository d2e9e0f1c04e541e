/*
 * Binds each map entry to an ItemTaskBinding row: an image that Glide loads as a Drawable from a
 * map value, plus a name and a content text. All map keys come from stringDecrypt.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemTaskBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskAdapter extends BaseAdapter<HashMap<String, Object>> {

    public TaskAdapter(ArrayList<HashMap<String, Object>> xk) {
        super(xk);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> xk) {
        // Using the position as the view type gives each row a distinct type; the binding class is
        // the same for every type.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemTaskBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> xk, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemTaskBinding vBinding = ((ItemTaskBinding) binding);
        // as(Drawable.class) fixes the decoded resource type. With no override, Glide sizes the
        // image to the target view, centre-crops it at IMMEDIATE priority, and the request passes
        // through CommonHelpers.applyRoundedCorners.
        CommonHelpers.applyRoundedCorners(Glide.with(context).as(Drawable.class)
                .load(String.valueOf(xk.get(stringDecrypt("",120))))
                .centerCrop()
                .priority(Priority.IMMEDIATE))
                .into(vBinding.image);
        // String.valueOf shows a missing key as the text "null" instead of throwing.
        vBinding.name.setText(String.valueOf(xk.get(stringDecrypt("",120))));
        vBinding.content.setText(String.valueOf(xk.get(stringDecrypt("",120))));
    }
    
    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String input,int key){
        // The input is consumed two characters per byte, and the first character's lookup position
        // supplies the upper four bits.
        try {
            int len = input.length() / 2;
            final char[] buffer = input.toCharArray();
            final byte[] result = new byte[len];
            for (int i = 0; i < len; i++){
                result[i] = (byte) (("".indexOf(buffer[2 * i]) << 4) | "".indexOf(buffer[2 * i + 1]));
            }
            // The key is used directly as the seed, so key 120 gives 0x78. Byte 0 is XORed with
            // 0x43, and byte i with decoded byte i-1 and 0x78.
            byte seed = (byte)key;
            byte prev = (byte) (result[0] ^ 0x43);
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
