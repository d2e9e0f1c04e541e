/*
 * Handles the response for VideoWallpaperOneActivity. onSuccess closes the loading dialog and
 * parses the body into a map. It narrows that map to a nested object, pulls a list of maps out of
 * it, and binds the list to a WallpaperOneAdapter with an animated transition on the RecyclerView.
 * onFailure only closes the dialog. decode produces the lookup keys from hex literals.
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

public final class VideoWallpaperOneCallback extends ResponseReader {
    public final VideoWallpaperOneActivity activity;
    
    public VideoWallpaperOneCallback(VideoWallpaperOneActivity activity) {
        super(1);
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        // Closing the dialog first means it goes away even if parsing throws.
        UiHelper.loadingDialog.dismiss();
        try {
            VideoWallpaperOneActivity.setMap(activity, new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>(){}.getType()));
            // The activity's map is overwritten with the nested object, so after this line it no
            // longer holds the full response.
            VideoWallpaperOneActivity.setMap(activity, new Gson().fromJson(
                new Gson().toJson(VideoWallpaperOneActivity.getMap(activity).get(decode("122524"))), 
                new TypeToken<HashMap<String, Object>>(){}.getType()));
            // The round trip through JSON converts the untyped nested value into an ArrayList of
            // HashMaps that the adapter accepts.
            VideoWallpaperOneActivity.setListmap(activity, new Gson().fromJson(
                new Gson().toJson(VideoWallpaperOneActivity.getMap(activity).get(decode("03302723303a2f39"))), 
                new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
            
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter<HashMap<String, Object>> adapter = new WallpaperOneAdapter(VideoWallpaperOneActivity.getListmap(activity));
            // The dispatcher receives this callback instance together with the code 14.
            adapter.setOnItemClickListener(new ToolCallbackDispatcher(14, this));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged only, and no adapter is set on the RecyclerView.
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
            
            // These two constants belong to this class alone, so a literal made for another
            // class's decode will not decode correctly here.
            byte lastByte = (byte) 0x32;
            bytes[0] = (byte) (bytes[0] ^ 0x60);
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
        // Failure closes the dialog without touching the list.
        UiHelper.loadingDialog.dismiss();
    }
}
