/*
 * Binds map-backed app rows into ItemAppListBinding views: a name, a size, a description, an icon
 * loaded through Glide, and a slanted tag whose text and color depend on the row. A row holding a
 * true flag under one key hides the size and gets a red tag. Other rows ask isTodayApp whether a
 * stored value starts with today's formatted date, and show a primary-colored tag when it does.
 * Every key, label and date pattern is produced by stringDecrypt where it is used.
 */
package com.dradadex.xk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemAppListBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 游戏列表页面适配器
 */
public class GameListAdapter extends BaseAdapter<HashMap<String, Object>> {
    public GameListAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemBean) {
        // One layout serves all rows, so the view type is always 0.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAppListBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> itemBean, int position, int viewType, ArrayList<HashMap<String, Object>> list) {

        ItemAppListBinding binding = (ItemAppListBinding) viewBinding;
        // The button text is set before the branch so every row starts from the same label; the
        // flagged branch then overwrites it.
        binding.materialbutton1.setText(stringDecrypt("", 63));
        // containsKey keeps the cast from unboxing a missing value, which would throw
        // NullPointerException. A present value that is not a Boolean would still throw
        // ClassCastException.
        if (itemBean.containsKey(stringDecrypt("", 63)) && (boolean) itemBean.get(stringDecrypt("", 63))) {
            binding.size.setVisibility(View.GONE);
            if ((boolean) itemBean.get(stringDecrypt("", 63))) {
                binding.st.setVisibility(View.VISIBLE);
                binding.st.setText(stringDecrypt("", 63));
                // The tag color is resolved from resources at bind time: red for flagged rows.
                binding.st.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.red));
            } else {
                binding.st.setVisibility(View.GONE);
            }
            binding.content.setText(String.valueOf(itemBean.get(stringDecrypt("", 63))));
            binding.materialbutton1.setText(stringDecrypt("", 63));
        } else {
            // Unflagged rows show the tag only when the stored value starts with today's date
            // text. Otherwise the tag is hidden, so a recycled view does not keep an old tag.
            if(isTodayApp(itemBean)){
                binding.st.setVisibility(View.VISIBLE);
                binding.st.setText(stringDecrypt("", 63));
                binding.st.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.color_primary));
            }else{
                binding.st.setVisibility(View.GONE);
            }
            binding.content.setText(String.valueOf(itemBean.get(stringDecrypt("", 63))));
        }
        // A missing key shows as the text "null" rather than throwing.
        binding.name.setText(String.valueOf(itemBean.get(stringDecrypt("", 63))));
        binding.size.setText(String.valueOf(itemBean.get(stringDecrypt("", 63))));
        // The icon is decoded at 200×200 with no animation or transformation, allowed into the
        // memory cache, and disk-cached with Glide's AUTOMATIC strategy. This bounds the memory
        // each row uses while scrolling.
        Glide.with(context).load(String.valueOf(itemBean.get(stringDecrypt("", 63)))).apply(new RequestOptions().dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false).override(200, 200)).into(binding.imageview1);

    }


    /**
     * Formats the current moment with the default locale and returns true only if the row's value,
     * as text, begins with that result. A null value returns false. For example, if today formats
     * to T, the value "T 10:30" matches.
     */
    public boolean isTodayApp(HashMap<String, Object> itemBean) {
        // 获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("", 63), Locale.getDefault());
        // SimpleDateFormat uses the device's default time zone, so the match flips at local
        // midnight.
        String todayDate = sdf.format(new Date());

        // 检查条目的值是否以今天的日期开头
        Object value = itemBean.get(stringDecrypt("", 63));
        return value != null && String.valueOf(value).startsWith(todayDate);
    }


    /**
     * Decodes character pairs into bytes, then unchains them with XOR. Key 63 mixes to 63 ^ 0x6A =
     * 0x55, and the first byte is XORed only with 0x04. Any exception yields an empty string.
     */
    public static String stringDecrypt(String encryptedData, int key) {
        try {
            // 每2位十六进制表示一个byte
            int byteArrLen = encryptedData.length() / 2;
            char[] hexArr = encryptedData.toCharArray();
            byte[] byteArr = new byte[byteArrLen];
            for (int i = 0; i < byteArrLen; i++) {
                // A character absent from the alphabet makes indexOf return -1, which sets high
                // bits in the byte without throwing.
                int tmpValue = "".indexOf(hexArr[i * 2]) << 4;
                byteArr[i] = (byte) ("".indexOf(hexArr[i * 2 + 1]) | tmpValue);
            }
            // 开始解密
            byte preKey = (byte) (key ^ 0x6a);
            byte prePlainText = (byte) (byteArr[0] ^ 0x04);
            byteArr[0] = prePlainText;
            // 逐字节与前一明文和密钥异或
            for (int i = 1; i < byteArrLen; i++) {
                // Output i is output i-1 ^ input i ^ 0x55, so the loop must run in order and an
                // error carries forward to every later byte.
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
