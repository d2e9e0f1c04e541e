/*
 * Handles one page of icon search results: it parses the JSON body, unwraps a nested object,
 * appends that page's rows to the activity's running list, and tells the RecyclerView adapter
 * which range was added. The activity's map, page list and full list are read and written through
 * its static accessors, so this callback and the activity share that state. On failure, the
 * load-more indicator is finished as unsuccessful and the activity's page counter is lowered by
 * one.
 */
package com.dradadex.app.activity.tools;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.ActivityIconSearchBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class IconSearchCallback2 extends ResponseReader{
    public final IconSearchActivity activity;

    public IconSearchCallback2(IconSearchActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Reads hex digits two characters per byte from a lowercase table, then reverses a chained
     * XOR: the first byte is XORed with 0x5f, and each later byte with 0x4f and the byte before
     * it, which has already been decoded by then. The bytes are read as UTF-8. Integer halving
     * drops an odd trailing character. An empty input fails on index 0 and, like any exception
     * here, gives an empty string.
     */
    public static String decode(String encryptedStr) {
        try {
            int length = encryptedStr.length() / 2;
            char[] hexChars = encryptedStr.toCharArray();
            byte[] decryptedBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                decryptedBytes[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos]) << 4 |
                        "0123456789abcdef".indexOf(hexChars[pos + 1]));
            }
            byte key = 0x4f;
            decryptedBytes[0] ^= 0x5f; // 与0x5f异或
            for (int i = 1; i < length; i++) {
                decryptedBytes[i] ^= key ^ decryptedBytes[i - 1]; // 与key与前字节异或
            }
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object response) {
        String res = (String) response;
        IconSearchActivity searchActivity = activity;
        // The indicator is finished before parsing, so a parse error still leaves it closed.
        searchActivity.binding.srl.finishLoadMore(true);
        try {
            // The map field first holds the whole response, then is replaced by the nested object
            // under one key. Passing the nested value through toJson and parsing it again turns it
            // from Gson's own map type into a HashMap.
            IconSearchActivity.setMap(searchActivity, new Gson().fromJson(res, new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            IconSearchActivity.setMap(searchActivity, new Gson().fromJson(new Gson().toJson(IconSearchActivity.getMap(searchActivity).get(IconSearchCallback2.decode("3b4a5a5a"))), new TypeToken<HashMap<String, Object>>() {
            }.getType()));
            // A missing key serializes to "null", which parses back to null, so the method stops
            // here without touching the lists.
            if (IconSearchActivity.getMap(searchActivity) == null) {
                return;
            }
            // listmapa holds only this page's rows; they are appended to listmap, whose size sets
            // the start of the inserted range below.
            IconSearchActivity.setListmapa(searchActivity, new Gson().fromJson(new Gson().toJson(IconSearchActivity.getMap(searchActivity).get(IconSearchCallback2.decode("3645434e52"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType()));
            IconSearchActivity.getListmap(searchActivity).addAll(IconSearchActivity.getListmapa(searchActivity));
            // The delayed transition on the root view animates the layout change caused by the
            // insertion.
            TransitionManager.beginDelayedTransition(searchActivity.binding.getRoot(), new AutoTransition());
            RecyclerView.Adapter adapter = searchActivity.binding.rv.getAdapter();
            // The start is the total size minus the page size; with 40 rows after appending 20,
            // items 20 to 39 are inserted.
            Objects.requireNonNull(adapter).notifyItemRangeInserted(IconSearchActivity.getListmap(searchActivity).size() - IconSearchActivity.getListmapa(searchActivity).size(), IconSearchActivity.getListmapa(searchActivity).size());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // The load-more indicator closes as failed, and the page counter is decremented so its
        // value drops by one.
        activity.binding.srl.finishLoadMore(false);
        IconSearchActivity.setPage(activity, IconSearchActivity.getPage(activity) - 1);
    }
}
