/*
 * Binds each privilege map to a row with a title, a labelled subtitle and two images loaded with
 * Glide. All keys and the subtitle label come from stringDecrypt.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemQqPrivilegeBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class QqPrivilegeAdapter extends BaseAdapter<HashMap<String, Object>> {
    public QqPrivilegeAdapter(ArrayList<HashMap<String, Object>> data)
    {
        super( data );
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> s)
    {
        // All rows share type 0, so holders recycle freely.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType)
    {
        return ItemQqPrivilegeBinding.class;
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int extra, int position, ArrayList<HashMap<String, Object>> data){
        ItemQqPrivilegeBinding binding = (ItemQqPrivilegeBinding) viewBinding;

        binding.title.setText(String.valueOf(item.get(stringDecrypt("",112))));
        // Joins a decoded label with the raw value; a missing value prints as "null".
        binding.subtitle.setText(stringDecrypt("",112) + item.get(stringDecrypt("",112)));

        // Icon and level images each load centre-cropped at IMMEDIATE priority through
        // CommonHelpers.applyRoundedCorners; with no size override, Glide sizes them to the target
        // view.
        CommonHelpers.applyRoundedCorners(  Glide.with(context)
                .load(String.valueOf(item.get(stringDecrypt("",112))))
                .centerCrop()
                .priority( Priority.IMMEDIATE ) )
                .into(binding.icon);

        CommonHelpers.applyRoundedCorners(  Glide.with(context)
                .load(String.valueOf(item.get(stringDecrypt("",112))))
                .centerCrop()
                .priority( Priority.IMMEDIATE ) )
                .into(binding.level);
    }

    /**
     * Hex pairs become bytes by alphabet index, byte 0 is XORed with 24, each later byte with key
     * ^ 64 (48 for key 112) and the previous decoded byte. Errors print a trace and return an
     * empty string.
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
            byte pre = (byte) (key ^ 64);
            encryptedBytes[0] = (byte) (encryptedBytes[0] ^ 24);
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
