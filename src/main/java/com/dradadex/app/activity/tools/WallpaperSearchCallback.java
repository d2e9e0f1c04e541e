/*
 * Handles one load-more page for WallpaperSearchActivity. onSuccess marks the load as finished and
 * parses the body. It narrows the result to a nested object and reads the new items into listmap1.
 * It appends them to listmap and tells the existing adapter which range was inserted. onFailure
 * marks the load as failed and moves the page value back by 30. The adapter must already be
 * attached, because this callback only appends to it.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class WallpaperSearchCallback extends ResponseReader {
    public final WallpaperSearchActivity activity;
    
    public WallpaperSearchCallback(WallpaperSearchActivity activity) {
        super(1);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        // Load-more is finished as successful before parsing, so the refresh footer stops even if
        // the body turns out to be bad.
        activity.binding.srl.finishLoadMore(true);
        try {
            WallpaperSearchActivity.setMap(activity, new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>(){}.getType()));
            // The map field is replaced by the nested object; later lookups work on that inner
            // level.
            WallpaperSearchActivity.setMap(activity, new Gson().fromJson(
                new Gson().toJson(WallpaperSearchActivity.getMap(activity).get(decode("1c6667"))), 
                new TypeToken<HashMap<String, Object>>(){}.getType()));
            // A missing nested key serializes to "null" and parses back as null. The method then
            // returns here without appending anything.
            if (WallpaperSearchActivity.getMap(activity) == null) {
                return;
            }
            // listmap1 holds only this page's items, separate from the accumulated listmap.
            WallpaperSearchActivity.setListmap1(activity, new Gson().fromJson(
                new Gson().toJson(WallpaperSearchActivity.getMap(activity).get(decode("186266776c7b737c"))), 
                new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
            
            // The new items are appended to the list the adapter already shows rather than
            // replacing it.
            WallpaperSearchActivity.getListmap(activity).addAll(WallpaperSearchActivity.getListmap1(activity));
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            // requireNonNull throws if no adapter is attached yet.
            Objects.requireNonNull(activity.binding.rv.getAdapter()).notifyItemRangeInserted(
                WallpaperSearchActivity.getListmap(activity).size() - WallpaperSearchActivity.getListmap1(activity).size(), 
                WallpaperSearchActivity.getListmap1(activity).size());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFailure(Exception exception) {
        activity.binding.srl.finishLoadMore(false);
        // The page value is reduced by 30, for example from 60 to 30.
        WallpaperSearchActivity.setPage(activity, WallpaperSearchActivity.getPage(activity) - 30);
    }
    
    // Decodes a hex string whose bytes are XOR-chained with a fixed key.
    public static String decode(String encoded) {
        try {
            final String CHARS = "0123456789abcdef";
            int length = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) ((CHARS.indexOf(hexChars[pos]) << 4) | CHARS.indexOf(hexChars[pos + 1]));
            }
            
            byte lastByte = (byte) 0x71;
            // The first byte uses its own mask. Each later byte is unmasked with the decoded byte
            // before it and lastByte, so the order of the loop matters.
            bytes[0] = (byte) (bytes[0] ^ 0x6E);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ lastByte);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
