/*
 * Binds each map to a row with a name, a line listing several strings, and an image loaded with
 * Glide. Keys come from stringDecrypt, and getItemViewType returns the position so each row has
 * its own view type.
 */
package com.dradadex.xk.adapter;

import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMusicTwoBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MusicTwoAdapter extends BaseAdapter<HashMap<String, Object>> {
    public MusicTwoAdapter(ArrayList<HashMap<String, Object>> data)
    {
        super( data );
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> s)
    {
        // A distinct type per position means a holder is never rebound to a different row.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType)
    {
        return ItemMusicTwoBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int extra, int position, ArrayList<HashMap<String, Object>> data){
        ItemMusicTwoBinding binding = (ItemMusicTwoBinding) viewBinding;
        binding.name.setText(String.valueOf(item.get(stringDecrypt("",98))));

        Gson gson = new Gson();
        // Serializing the value to JSON and reading it back as ArrayList<String> converts whatever
        // list Gson stored into strings; a stored ["A","B"] displays as "[A, B]".
        ArrayList<String> img = gson.fromJson(gson.toJson(item.get(stringDecrypt("",98))), new TypeToken<ArrayList<String>>(){}.getType());
        binding.content.setText(Arrays.toString(img.toArray(new String[0])));

        // SIZE_ORIGINAL loads the full-resolution image and IMMEDIATE puts it ahead of other
        // loads; the builder goes through CommonHelpers.applyRoundedCorners before into().
        CommonHelpers.applyRoundedCorners(  Glide.with(context)
                .load(String.valueOf(item.get(stringDecrypt("",98))))
                .centerCrop()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .priority( Priority.IMMEDIATE ) )
                .into(binding.image);
    }

    /**
     * Hex pairs become bytes by alphabet index, byte 0 is XORed with 122, each later byte with key
     * ^ 53 (87 for key 98) and the previous decoded byte. Any exception yields an empty string.
     */
    public static String stringDecrypt(String encrypted, int key) {
        try {
            // 将十六进制encrypted转为字节数组
            int encryptedLength = encrypted.length();
            char[] encryptedChars = encrypted.toCharArray();
            byte[] encryptedBytes = new byte[encryptedLength / 2];

            for (int i = 0; i < encryptedLength / 2; i++) {
                encryptedBytes[i] = (byte) (("").indexOf(encryptedChars[i * 2]) << 4 |
                        ("").indexOf(encryptedChars[i * 2 + 1]));
            }

            // 异或解密
            byte pre = (byte) (key ^ 53);
            encryptedBytes[0] = (byte) (encryptedBytes[0] ^ 122);
            for (int i = 1; i < encryptedBytes.length; i++) {
                encryptedBytes[i] = (byte) (encryptedBytes[i] ^ pre ^ encryptedBytes[i - 1]);
            }

            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
