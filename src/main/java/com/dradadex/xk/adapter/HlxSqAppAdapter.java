/*
 * Binds map rows into ItemMusicOneBinding views. One value goes to the song text; another is read
 * as a millisecond timestamp and formatted into the singer text. Each row's position serves as its
 * view type. Keys and the date pattern come from stringDecrypt at bind time.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMusicOneBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HlxSqAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HlxSqAppAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemBean) {
        // Rows 0..n-1 report n distinct view types, though every one gets the same binding class.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> itemBean, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemMusicOneBinding binding = (ItemMusicOneBinding) viewBinding;
        binding.song.setText(String.valueOf(itemBean.get(stringDecrypt("", 92))));
        // The value is parsed as a double and rounded to whole milliseconds, so 1500000000000.6
        // becomes 1500000000001. A missing value becomes "null" and throws NumberFormatException
        // out of onBindView.
        Date date = new Date(Math.round(Double.parseDouble(String.valueOf(itemBean.get(stringDecrypt("", 92))))));
        // A fresh SimpleDateFormat per bind uses the default locale and time zone, and it is never
        // shared between threads.
        DateFormat dateFormat = new SimpleDateFormat(stringDecrypt("", 92));
        String formattedDate = dateFormat.format(date);
        binding.singer.setText(formattedDate);
    }

    /**
     * Decodes character pairs into bytes, then unchains them with XOR. Key 92 mixes to 92 ^ 0x4A =
     * 0x16. Failures print a stack trace and return an empty string.
     */
    public static String stringDecrypt(String encryptedData, int key) {
        try {
            // 每2位十六进制表示一个byte
            int byteArrLen = encryptedData.length() / 2;
            char[] hexArr = encryptedData.toCharArray();
            byte[] byteArr = new byte[byteArrLen];
            for (int i = 0; i < byteArrLen; i++) {
                int tmpValue = "".indexOf(hexArr[i * 2]) << 4;
                byteArr[i] = (byte) ("".indexOf(hexArr[i * 2 + 1]) | tmpValue);
            }
            // 开始解密
            byte preKey = (byte) (key ^ 0x4a);
            // The first byte is XORed only with 0x05, so it does not depend on the key.
            byte prePlainText = (byte) (byteArr[0] ^ 0x05);
            byteArr[0] = prePlainText;
            // 逐字节与前一明文和密钥异或
            for (int i = 1; i < byteArrLen; i++) {
                // With previous 0x40, input 0x16 and key 0x16, the result is 0x40. Each output is
                // chained into the next step.
                prePlainText = (byte) (prePlainText ^ byteArr[i] ^ preKey);
                byteArr[i] = prePlainText;
            }
            String plainText = new String(byteArr, "");

            return plainText;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


}
