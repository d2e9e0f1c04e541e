/*
 * Turns a JSON response into RecyclerView rows for VideoWallpaperTwoActivity. The whole object is
 * parsed, one nested object is taken out by a decoded key, and an array inside it becomes the
 * activity's list of maps. That list backs a WallTwoAdapter whose taps and long presses both go to
 * ItemClickListener, under codes 0 and 1. Both outcomes dismiss UiHelper's loading dialog.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.WallTwoAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityVideoWallpaperTwoBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class WallpaperLoadCallback extends com.dradadex.xk.utils.ResponseReader {
    public final VideoWallpaperTwoActivity activity;

    public WallpaperLoadCallback(VideoWallpaperTwoActivity paramActivity) {
        super(1);
        activity = paramActivity;
    }

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decode(String str) {
        try {
            final String hexAlphabet = "0123456789abcdef";
            final int strLen = str.length();
            final int byteLen = strLen / 2;
            final char[] chars = str.toCharArray();
            final byte[] data = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                data[i] = (byte) (
                        (hexAlphabet.indexOf(chars[i * 2]) << 4) |
                                (hexAlphabet.indexOf(chars[i * 2 + 1]))
                );
            }
            // Unlike the other decode helpers, the first byte is kept as it is. Only later bytes
            // are unmasked, using the key and the previous decoded byte.
            final String key = "N";
            for (int i = 1; i < byteLen; i++) {
                data[i] ^= (byte) key.charAt(0) ^ data[i - 1];
            }
            return new String(data, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public final void onSuccess(Object data) {
        final String result = (String) data;
        final VideoWallpaperTwoActivity ctx = activity;
        UiHelper.loadingDialog.dismiss();
        try {
            // The map first holds the whole response and is replaced on the next line by the
            // nested object.
            VideoWallpaperTwoActivity.setMap(ctx, new Gson().<HashMap<String, Object>>fromJson(result, new TypeToken<HashMap<String, Object>>() {}.getType()));
            // Gson returns nested values as generic maps and lists, so each level is serialised
            // again with toJson and parsed into the declared type. An absent key makes this round
            // trip yield a null map.
            VideoWallpaperTwoActivity.setMap(ctx, new Gson().<HashMap<String, Object>>fromJson(new Gson().toJson(VideoWallpaperTwoActivity.getMap(ctx).get(decode("725958"))), new TypeToken<HashMap<String, Object>>() {}.getType()));
            // If the map is null, get throws NullPointerException, which the catch absorbs; the
            // previous list and adapter then stay in place.
            VideoWallpaperTwoActivity.setListmap(ctx, new Gson().<ArrayList<HashMap<String, Object>>>fromJson(new Gson().toJson(VideoWallpaperTwoActivity.getMap(ctx).get(decode("7651434f445649"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            // Starting the transition before setting the adapter lets the new rows animate in.
            TransitionManager.beginDelayedTransition(ctx.binding.rv, new AutoTransition());
            final BaseAdapter<HashMap<String, Object>> adapter = new WallTwoAdapter(VideoWallpaperTwoActivity.getListmap(ctx));
            // Both listeners receive this callback, which holds the activity; code 0 handles taps
            // and code 1 long presses.
            adapter.setOnItemClickListener(new ItemClickListener(this, 0));
            adapter.setOnLongItemClickListener(new ItemClickListener(this, 1));
            ctx.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Failure only dismisses the dialog; the activity's map and list keep their previous
        // contents.
        UiHelper.loadingDialog.dismiss();
    }
}
