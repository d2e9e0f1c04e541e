/*
 * Handles the reply to a dictionary request for the DictionaryActivity held as the handler's
 * target. On success it closes the shared loading dialog, parses the JSON body into a map, and
 * narrows it twice to nested objects whose keys come from decode. It then shows the innermost
 * object as a one-item list in the activity's RecyclerView. If either nested object is absent, it
 * stops with an empty map. On failure it only closes the dialog.
 */
package com.dradadex.app.activity.tools;

import android.view.View;

import androidx.core.view.inputmethod.ItemCallbackDispatcher;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.DictionaryAdapter;
import com.dradadex.xk.databinding.ActivityDictionaryBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

public final class DictionaryLoadCallback2 extends ResponseReader {
    public static final int KIND_DEFAULT = 0;

    public final ResultHandler activity;

    public DictionaryLoadCallback2(ResultHandler activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        UiHelper.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object mRespBody) {
        String responseData = (String) mRespBody;
        UiHelper.loadingDialog.dismiss();
        try {
            DictionaryActivity dictionaryActivity = (DictionaryActivity) activity.target;
            // Both collections are cleared first, so a reply that stops early leaves nothing from
            // the previous lookup in the list.
            DictionaryActivity.getMap(dictionaryActivity).clear();
            DictionaryActivity.getListmap(dictionaryActivity).clear();
            DictionaryActivity.setMap(dictionaryActivity, new Gson().fromJson(responseData,
                    new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
            // Serializing the nested value and parsing it again turns it into a HashMap. When the
            // key is absent, toJson writes the JSON literal null and fromJson returns null, which
            // resetIfMissing then handles.
            DictionaryActivity.setMap(dictionaryActivity, new Gson().fromJson(
                    new Gson().toJson(DictionaryActivity.getMap(dictionaryActivity).get(decode("50061616"))),
                    new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
            if (resetIfMissing(dictionaryActivity)) return;
            DictionaryActivity.setMap(dictionaryActivity, new Gson().fromJson(
                    new Gson().toJson(DictionaryActivity.getMap(dictionaryActivity).get(decode("560d000b"))),
                    new TypeToken<HashMap<String, Object>>() {
                    }.getType()));
            if (resetIfMissing(dictionaryActivity)) return;
            // After the clear above, the list holds exactly one map: the innermost object, which
            // the adapter displays.
            DictionaryActivity.getListmap(dictionaryActivity).add(DictionaryActivity.getMap(dictionaryActivity));
            TransitionManager.beginDelayedTransition(dictionaryActivity.binding.getRoot(),
                    new AutoTransition());
            dictionaryActivity.binding.rv.setVisibility(View.VISIBLE);
            DictionaryAdapter adapter = new DictionaryAdapter(DictionaryActivity.getListmap(dictionaryActivity));
            adapter.setmOnItemClickListener(new ItemCallbackDispatcher(14, this));
            dictionaryActivity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException e) {
            // Only malformed JSON is caught here; in that case the list stays empty and no new
            // adapter is set.
            e.printStackTrace();
        }
    }

    /**
     * Replaces a null map with an empty HashMap and returns true, so onSuccess returns before it
     * touches the list or the adapter.
     */
    private static boolean resetIfMissing(DictionaryActivity dictionaryActivity) {
        if (DictionaryActivity.getMap(dictionaryActivity) != null) return false;
        DictionaryActivity.setMap(dictionaryActivity, new HashMap<>());
        return true;
    }

    public static String decode(String hex) {
        try {
            byte[] encryptedBytes = new byte[hex.length() / 2];
            for (int i = 0; i < encryptedBytes.length; i++) {
                int index = i * 2;
                // Each pair of lowercase hex digits makes one byte. For example, 'a3' gives 10<<4
                // | 3 = 163, which is stored as the signed byte -93.
                encryptedBytes[i] = (byte) (("0123456789abcdef".indexOf(hex.charAt(index)) << 4)
                        | "0123456789abcdef".indexOf(hex.charAt(index + 1)));
            }

            byte key = 0x03; // 密钥
            byte result = encryptedBytes[0];
            result ^= 0x34; // 异或解密
            encryptedBytes[0] = result;

            // Each later byte is XORed with the already decoded previous byte and with the key
            // 0x03. Every output byte therefore depends on all the bytes before it.
            for (int i = 1; i < encryptedBytes.length; i++) {
                result = encryptedBytes[i];
                result ^= encryptedBytes[i - 1];
                result ^= key;
                encryptedBytes[i] = result;
            }
            return new String(encryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
