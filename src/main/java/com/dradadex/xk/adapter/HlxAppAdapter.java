/*
 * Binds map-backed app rows into ItemImageVxatBinding views. Each row gets a rounded image loaded
 * through Glide at IMMEDIATE priority, a name, and a content line built from two map values joined
 * with fixed texts. Each row's position serves as its view type, while onCreateView always returns
 * the same binding class. Keys and fixed texts come from stringDecrypt at bind time.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemImageVxatBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class HlxAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HlxAppAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemBean) {
        // Rows 0..n-1 report n different view types.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> itemBean, int position, int viewType, ArrayList<HashMap<String, Object>> list) {

        ItemImageVxatBinding binding = (ItemImageVxatBinding) viewBinding;

        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL value, so the image is requested at
        // its source dimensions rather than the view's size before the crop.
        CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(itemBean.get(stringDecrypt("", 30)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(binding.image);
        // A missing name shows as "null" rather than throwing.
        binding.name.setText(String.valueOf(itemBean.get(stringDecrypt("", 30))));
        // String concatenation turns a missing value into "null", so this line never throws on
        // absent keys.
        binding.content.setText(itemBean.get(stringDecrypt("", 30)) + stringDecrypt("", 30) + itemBean.get(stringDecrypt("", 30)) + stringDecrypt("", 30));
    }


    /**
     * Decodes character pairs into bytes, then unchains them with XOR. Key 30 mixes to 30 ^ 0x32 =
     * 0x2C. Any exception is printed and an empty string is returned.
     */
    public static String stringDecrypt(String encryptedData, int key) {
        try {
            // 每2位十六进制表示一个byte
            int byteArrLen = encryptedData.length() / 2;
            char[] hexArr = encryptedData.toCharArray();
            byte[] byteArr = new byte[byteArrLen];
            for (int i = 0; i < byteArrLen; i++) {
                // An unknown character gives -1 from indexOf, which sets high bits in the byte
                // instead of failing.
                int tmpValue = "".indexOf(hexArr[i * 2]) << 4;
                byteArr[i] = (byte) ("".indexOf(hexArr[i * 2 + 1]) | tmpValue);
            }
            // 开始解密
            byte preKey = (byte) (key ^ 0x32);
            // Only the fixed 0x5D applies to the first byte; the key starts at the second.
            byte prePlainText = (byte) (byteArr[0] ^ 0x5d);
            byteArr[0] = prePlainText;
            // 逐字节与前一明文和密钥异或
            for (int i = 1; i < byteArrLen; i++) {
                // With previous 0x61, input 0x2C and key 0x2C, the two 0x2C cancel and the result
                // is 0x61.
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
