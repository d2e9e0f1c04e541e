/*
 * Handles the response for WallpaperOneActivity. onSuccess closes the loading dialog and parses
 * the body. It replaces the activity's map with a nested object, reads a list of maps from that
 * object, and binds the list to a WallpaperOneAdapter after starting an animated transition.
 * onFailure only closes the dialog. decode yields the key strings from hex literals.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.WallpaperOneAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class WallpaperOneCallback extends ResponseReader {
    public final WallpaperOneActivity activity;
    
    public WallpaperOneCallback(WallpaperOneActivity activity) {
        super(1);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        // The dialog is closed before parsing, so a parse error does not leave it open.
        UiHelper.loadingDialog.dismiss();
        try {
            WallpaperOneActivity.setMap(activity, new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>(){}.getType()));
            // The map field is reused. After this call it holds only the nested object, and later
            // reads see that inner level.
            WallpaperOneActivity.setMap(activity, new Gson().fromJson(
                new Gson().toJson(WallpaperOneActivity.getMap(activity).get(decode("3d0100"))), 
                new TypeToken<HashMap<String, Object>>(){}.getType()));
            // Re-encoding and decoding the nested value gives it the concrete type
            // ArrayList<HashMap<String, Object>>.
            WallpaperOneActivity.setListmap(activity, new Gson().fromJson(
                new Gson().toJson(WallpaperOneActivity.getMap(activity).get(decode("2c140307141e0b1d"))), 
                new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
            
            // The transition is started on the RecyclerView before the adapter is set, so the new
            // content animates in.
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new WallpaperOneAdapter(WallpaperOneActivity.getListmap(activity));
            // The code 16 and this callback are passed to the item click dispatcher.
            adapter.setOnItemClickListener(new ToolCallbackDispatcher(16, this));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException e) {
            // On malformed JSON the error is logged and the RecyclerView keeps its previous
            // adapter.
            e.printStackTrace();
        }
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
            
            // These two constants differ from those in the other callbacks' decode methods, so
            // each class decodes only its own literals.
            byte lastByte = (byte) 0x16;
            bytes[0] = (byte) (bytes[0] ^ 0x4f);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ lastByte);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onFailure(Exception exception) {
        UiHelper.loadingDialog.dismiss();
    }
}
