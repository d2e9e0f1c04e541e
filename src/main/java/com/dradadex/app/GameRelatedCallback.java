/*
 * Handles the response for the related-games area of the game details screen. The JSON text is
 * parsed, and one list inside it is stored on the activity. The list is cut to at most eight
 * random entries and shown in a four-column grid with an item click listener. Parse or binding
 * errors are printed and dropped, and the grid stays as it was.
 */
package com.dradadex.app;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.dradadex.xk.adapter.GameAppAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityAppDetailsBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class GameRelatedCallback extends ResponseReader {
    public final GameDetailsActivity activity;

    public GameRelatedCallback(GameDetailsActivity gameDetailsActivity) {
        super(1);
        this.activity = gameDetailsActivity;
    }

    /**
     * Each pair of lowercase hex digits becomes one byte. The first byte is XORed with 24, and
     * each later byte with 32 and the already decoded byte before it. For "1838": 0x18^24 = 0x00,
     * then 0x38^0x00^32 = 0x18. An odd trailing digit is ignored. An empty string fails at the
     * first-byte step and yields "".
     */
    public static String decode(String str) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                bArr[i] = (byte) (("0123456789abcdef".indexOf(charArray[i * 2]) << 4) | "0123456789abcdef".indexOf(charArray[(i * 2) + 1]));
            }
            bArr[0] = (byte) (bArr[0] ^ 24);
            for (int i2 = 1; i2 < length; i2++) {
                bArr[i2] = (byte) (bArr[i2] ^ bArr[i2 - 1] ^ 32);
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        GameDetailsActivity gameDetailsActivity = this.activity;
        try {
            HashMap hashMap = (HashMap) new Gson().fromJson(str, new GameDetailsActivity$3$1().getType());
            // Re-serializing the one map entry and parsing it again with the list token turns
            // Gson's loosely typed value into the typed list.
            GameDetailsActivity.setListmap(gameDetailsActivity, (ArrayList) new Gson().fromJson(new Gson().toJson(hashMap.get(decode("7c253535"))), new GameDetailsActivity$3$2().getType()));
            if (GameDetailsActivity.getListmap(gameDetailsActivity) != null && GameDetailsActivity.getListmap(gameDetailsActivity).size() > 8) {
                // Shuffling a copy leaves the stored list untouched until it is replaced. With 12
                // entries, 8 random ones remain; 8 or fewer are kept in their given order.
                ArrayList arrayList = new ArrayList(GameDetailsActivity.getListmap(gameDetailsActivity));
                Collections.shuffle(arrayList);
                GameDetailsActivity.setListmap(gameDetailsActivity, new ArrayList(arrayList.subList(0, 8)));
            }
            BaseAdapter<HashMap<String, Object>> gameAppAdapter = new GameAppAdapter(GameDetailsActivity.getListmap(gameDetailsActivity));
            gameAppAdapter.setOnItemClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(4, this));
            // With nested scrolling off, the grid moves with its scrolling parent instead of
            // scrolling on its own.
            gameDetailsActivity.binding.rv.setNestedScrollingEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(gameDetailsActivity.context, 4);
            gameDetailsActivity.binding.rv.setLayoutManager(gridLayoutManager);
            gameDetailsActivity.binding.rv.setAdapter(gameAppAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        exc.printStackTrace();
    }
}
