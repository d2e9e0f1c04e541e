/*
 * Handles the response for WallpaperTwoActivity. onSuccess closes the loading dialog and parses
 * the body into a map. It narrows the map to a nested object and reads a list of maps from it. It
 * binds the list to a WallTwoAdapter after starting an animated transition on the RecyclerView.
 * onFailure only closes the dialog. decode yields the key strings from hex literals.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.WallTwoAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class WallpaperTwoCallback extends ResponseReader {
    public final WallpaperTwoActivity activity;
    
    public WallpaperTwoCallback(WallpaperTwoActivity activity) {
        super(1);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        // Dismissing before the try means the dialog closes on every success callback, whether or
        // not parsing works.
        UiHelper.loadingDialog.dismiss();
        try {
            WallpaperTwoActivity.setMap(activity, new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>(){}.getType()));
            // The map field is overwritten with the nested object. If the outer map is null, the
            // get call throws NullPointerException.
            WallpaperTwoActivity.setMap(activity, new Gson().fromJson(
                new Gson().toJson(WallpaperTwoActivity.getMap(activity).get(decode("156160"))), 
                new TypeToken<HashMap<String, Object>>(){}.getType()));
            // The JSON round trip gives the nested list a concrete ArrayList<HashMap<String,
            // Object>> type for the adapter.
            WallpaperTwoActivity.setListmap(activity, new Gson().fromJson(
                new Gson().toJson(WallpaperTwoActivity.getMap(activity).get(decode("116561706b7c747b"))), 
                new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
            
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new WallTwoAdapter(WallpaperTwoActivity.getListmap(activity));
            // The dispatcher gets the code 20 and this callback.
            adapter.setOnItemClickListener(new ToolCallbackDispatcher(20, this));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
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
            
            byte lastByte = (byte) 0x76;
            // The first byte uses its own mask. Every later byte depends on the decoded byte
            // before it, so the loop runs strictly forward.
            bytes[0] = (byte) (bytes[0] ^ 0x67);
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
        // Only the dialog is closed; the list is left as it was.
        UiHelper.loadingDialog.dismiss();
    }
}
