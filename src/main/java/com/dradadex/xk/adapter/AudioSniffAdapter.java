/*
 * Lists captured audio entries, each row showing a file name guessed from one map value and a
 * readable size formatted from another. BaseAdapter supplies the binding, and onBindView converts
 * the two values. The map keys come from stringDecrypt at bind time.
 */
package com.dradadex.xk.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemAudioSniffBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AudioSniffAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Each position becomes its own view type. onCreateView returns the same binding class
        // whatever the type is.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAudioSniffBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemAudioSniffBinding bind = (ItemAudioSniffBinding) binding;

        // URLUtil.guessFileName derives a name from the address. Passing null for the content
        // disposition and MIME type leaves the guess to the address alone.
        bind.name.setText(URLUtil.guessFileName(String.valueOf(data.get(stringDecrypt("", 89))), null, null));
        // The size text has one substring replaced, is parsed as a double and rounded to a long
        // before formatting; for example 2048.6 becomes 2049. A value that is not numeric makes
        // parseDouble throw NumberFormatException, which is not caught here.
        bind.content.setText(UiHelper.formatFileSize(Math.round(Double.parseDouble(String.valueOf(data.get(stringDecrypt("", 89))).replace(stringDecrypt("", 89), stringDecrypt("", 89))))));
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

            // For key 89 the mask is 0x59 ^ 0x4E = 0x17 (23).
            byte b = (byte) (key ^ 0x4E);
            bArr[0] = (byte) (bArr[0] ^ 0x7D);
            for (int i = 1; i < len; i++) {
                bArr[i] = (byte) (bArr[i] ^ bArr[i - 1] ^ b);
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and give an empty string, so a bad key here leads to a lookup
            // with that empty key.
            return "";
        }
    }
}
