/*
 * Binds a list of map-backed category rows into ItemCategoryBinding views, showing a label and an
 * optional numeric badge, and keeps track of one selected row. setSelectPosition moves the
 * selection and refreshes only the old and new rows. updateBadge writes a new count into the
 * stored map and refreshes that row. onBindView then reads both the selection field and the map
 * values, and every map key and fixed text it uses is produced by stringDecrypt at the point of
 * use.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemCategoryBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏分类页面适配器
 */
public class GameCategoryAdapter  extends BaseAdapter<HashMap<String, Object>> {

    /**
     * Starts at 0, so the first row is drawn as selected before any call to setSelectPosition.
     */
    private int selectedPosition = 0;

    public GameCategoryAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> itemBean) {
        // A single layout serves every row, so the view type is always 0.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemCategoryBinding.class;
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> itemBean, int position,int viewType, ArrayList<HashMap<String, Object>> list) {

    ItemCategoryBinding binding = (ItemCategoryBinding) viewBinding;
    // String.valueOf turns a missing value into the text "null" instead of throwing.
    binding.tvCategory.setText(String.valueOf(itemBean.get(stringDecrypt("", 15))));

        // The null check runs first so parseInt never sees "null". A value that is not an integer
        // string still throws NumberFormatException. Only counts above zero show the badge: 3
        // shows it, while 0 or -1 hides it.
        if (itemBean.get(stringDecrypt("", 15)) != null&& Integer.parseInt(String.valueOf(itemBean.get(stringDecrypt("", 15))))>0) {
            binding.tvBadge.setVisibility(View.VISIBLE);
            binding.tvBadge.setText(stringDecrypt("", 15)+itemBean.get(stringDecrypt("", 15)));
        } else {
            // GONE is set explicitly because a recycled view may still be VISIBLE from an earlier
            // row.
            binding.tvBadge.setVisibility(View.GONE);
        }


        // 设置选中状态
        binding.getRoot().setSelected(position == selectedPosition);
        binding.tvCategory.setSelected(position == selectedPosition);
    }


    // 获取选中位置
    public int getSelectedPosition() {
        return selectedPosition;
    }

    // 设置选中项
    public void setSelectPosition(int position) {
        // Returning early when the index is unchanged avoids rebinding the same row twice.
        if (selectedPosition == position) return;
        int previousSelectedPosition = selectedPosition;
        selectedPosition = position;
        // The old index is saved before the field changes, so that row rebinds without the
        // selected state and the new row rebinds with it. Moving from 2 to 5 refreshes only rows 2
        // and 5.
        notifyItemChanged(previousSelectedPosition);
        notifyItemChanged(selectedPosition);
    }


    // 更新角标数值
    public void updateBadge(int position, int badgeValue) {
        // Positions outside 0..size-1 are ignored without error; a valid one has its map changed
        // in place before that single row is rebound.
        if (position >= 0 && position < getData().size()) {
            HashMap<String, Object> item = getData().get(position);
            item.put(stringDecrypt("", 15), badgeValue);
            notifyItemChanged(position);  // 使用 notifyItemChanged 更新特定项
        }
    }

    /**
     * Turns a string of character pairs into text. Each pair becomes one byte, and the bytes are
     * then unchained with XOR. If anything fails, it prints the stack trace and returns an empty
     * string, so callers never receive null.
     */
    public static String stringDecrypt(String encryptedData, int key) {
        try {
            // 每2位十六进制表示一个byte
            int byteArrLen = encryptedData.length() / 2;
            char[] hexArr = encryptedData.toCharArray();
            byte[] byteArr = new byte[byteArrLen];
            for (int i = 0; i < byteArrLen; i++) {
                // indexOf returns -1 for a character outside the alphabet, which sets high bits in
                // the byte instead of raising an error. An odd trailing character is dropped by
                // the halving above.
                int tmpValue = "".indexOf(hexArr[i * 2]) << 4;
                byteArr[i] = (byte) ("".indexOf(hexArr[i * 2 + 1]) | tmpValue);
            }
            // 开始解密
            byte preKey = (byte) (key ^ 0x74);
            // The first byte is XORed only with the fixed 0x60. The mixed key, 15 ^ 0x74 = 0x7B
            // for the calls in this class, applies from the second byte on.
            byte prePlainText = (byte) (byteArr[0] ^ 0x60);
            byteArr[0] = prePlainText;
            // 逐字节与前一明文和密钥异或
            for (int i = 1; i < byteArrLen; i++) {
                // Each byte depends on the previous plaintext byte, so order matters and one wrong
                // input byte corrupts all later ones. For example, with preKey 0x7B, previous 0x41
                // and input 0x10, the result is 0x41 ^ 0x10 ^ 0x7B = 0x2A.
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
