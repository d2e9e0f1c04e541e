/*
 * Shows one image per map entry in the ItemWallpaperTwoBinding layout. Glide loads the entry's
 * address centre-cropped with rounded corners at immediate priority. The key used to read the
 * address comes from stringDecrypt at bind time.
 */
package com.dradadex.xk.adapter;

import android.support.v4.media.CommonHelpers;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemWallpaperTwoBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class AvatarAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AvatarAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Every entry uses the same image layout, so a single constant view type is enough.
        return 0;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemWallpaperTwoBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemWallpaperTwoBinding bind = (ItemWallpaperTwoBinding) binding;

        // String.valueOf passes the text "null" to Glide when the key is missing, so the request
        // never gets a null model. IMMEDIATE asks Glide to start this load ahead of lower-priority
        // requests.
        CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 1)))).centerCrop().priority(Priority.IMMEDIATE)).into(bind.image);
    }

    // Decodes a hex string, then undoes a chained XOR based on the given key.
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] cArr = str.toCharArray();
            byte[] bArr = new byte[len];
            for (int i = 0; i < len; i++) {
                bArr[i] = (byte) ("".indexOf(cArr[i * 2]) << 4 | "".indexOf(cArr[(i * 2) + 1]));
            }

            // For key 1 the mask is 0x01 ^ 0x33 = 0x32 (50).
            byte b = (byte) (key ^ 0x33);
            // The first byte has no predecessor in the chain, so it gets its own fixed mask of
            // 0x55.
            bArr[0] = (byte) (bArr[0] ^ 0x55);
            for (int i = 1; i < len; i++) {
                bArr[i] = (byte) (bArr[i] ^ bArr[i - 1] ^ b);
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
