package com.dradadex.app;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class LanzouFolderLoadCallback2 extends ResponseReader {
    public final FolderLoadCallback owner;

    public LanzouFolderLoadCallback2(FolderLoadCallback owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object response) {
        String s = (String) response;
        LanzouFolderActivity activity = owner.activity;
        try {
            activity.binding.srl.finishLoadMore(true);
            HashMap<Object, Object> lanzouFile = new Gson().fromJson(s, new TypeToken<HashMap<Object, Object>>() {
            }.getType());
            LanzouFolderActivity.setResponseMap(activity, lanzouFile);
            // Writing the map entry back to JSON and parsing it again turns Gson's untyped value
            // into a list of maps. If the key is missing, the list comes back null, because Gson
            // writes null as "null" and reads that back as null.
            ArrayList<HashMap<Object, Object>> moreItem = new Gson().fromJson(new Gson().toJson(LanzouFolderActivity.getResponseMap(activity).get(decryptString())), new TypeToken<ArrayList<HashMap<Object, Object>>>() {
            }.getType());
            LanzouFolderActivity.setNewItems(activity, moreItem);
            TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400));
            // With 20 items before and 10 new ones, the list grows to 30, and the adapter is told
            // that 10 items were inserted starting at position 30 - 10 = 20.
            LanzouFolderActivity.getItems(activity).addAll(LanzouFolderActivity.getNewItems(activity));
            // 重新加载adapter视图
            Objects.requireNonNull(activity.binding.rv.getAdapter()).notifyItemRangeInserted(LanzouFolderActivity.getItems(activity).size() - LanzouFolderActivity.getNewItems(activity).size(), LanzouFolderActivity.getNewItems(activity).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            activity.binding.srl.finishLoadMore(false);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        this.owner.activity.binding.srl.finishLoadMore(false);
    }

    /**
     * Rebuilds four bytes from eight characters, each pair giving a high and a low nibble from
     * their positions in a lookup string. The first byte is XORed with 117, and each later byte
     * with its decoded predecessor and 27. Any exception is printed and gives an empty string.
     */
    public static String decryptString() {
        String str = "";
        try {
            char[] chars = str.toCharArray();
            int length = 4;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (((("").indexOf(chars[2 * i])) << 4) | (("").indexOf(chars[2 * i + 1])));
            }
            byte keyByte = (byte) 27;
            bytes[0] = (byte) (bytes[0] ^ 117);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ keyByte);
            }
            return new String(bytes, "");
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }
}
