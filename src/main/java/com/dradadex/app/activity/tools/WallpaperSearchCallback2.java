/*
 * Turns a wallpaper search response into the grid of results on WallpaperSearchActivity. onSuccess
 * dismisses the shared loading dialog, parses the body and narrows the activity's map to one
 * nested object. It then takes one list from that object as the activity's list of rows and sets a
 * new WallTwoAdapter over it. onFailure only dismisses the dialog. decode restores the hex-encoded
 * keys.
 */
package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.adapter.WallTwoAdapter;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ActivityWallpaperSearchBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class WallpaperSearchCallback2 extends ResponseReader {
    public final WallpaperSearchActivity activity;

    public WallpaperSearchCallback2(WallpaperSearchActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object body) {
        String response = (String) body;
        // The dialog is dismissed before parsing, so it closes even when the body turns out to be
        // unreadable.
        UiHelper.loadingDialog.dismiss();
        try {
            // The activity's map first holds the whole parsed body and is then replaced by its
            // nested object, so after success it no longer refers to the top level. A body of
            // "null" makes Gson return null, and the next get throws NullPointerException.
            WallpaperSearchActivity.setMap(activity,new Gson().fromJson(response, new TypeToken<HashMap>(){}.getType()));
            // The toJson/fromJson round trip turns the nested value into a HashMap. If the key is
            // absent, this yields null and the next get throws NullPointerException, which ends the
            // callback as a parse error does.
            WallpaperSearchActivity.setMap(activity,new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(activity).get(decode("1b2223"))), new TypeToken<HashMap>(){}.getType()));
            // The list is read from the nested map set just above, so both setMap calls must come
            // first.
            WallpaperSearchActivity.setListmap(activity,new Gson().fromJson(new Gson().toJson(WallpaperSearchActivity.getMap(activity).get(decode("1f262233283f3738"))), new TypeToken<ArrayList>(){}.getType()));
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            BaseAdapter adapter = new WallTwoAdapter(WallpaperSearchActivity.getListmap(activity));
            // Item clicks go to a dispatcher built with selector 18 and this callback.
            adapter.setOnItemClickListener(new ToolCallbackDispatcher(18, this));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        UiHelper.loadingDialog.dismiss();
    }

    public static String decode(String str) {
        String result = "";
        try {
            byte[] barray = new byte[str.length() / 2];
            char[] carray = str.toCharArray();
            for (int i = 0; i < barray.length; i++) {
                // Each pair of lowercase hex digits becomes one byte, e.g. "7f" gives 7 << 4 | 15
                // = 127.
                int iTmp = "0123456789abcdef".indexOf(carray[i * 2]) << 4;
                iTmp |= "0123456789abcdef".indexOf(carray[i * 2 + 1]);
                barray[i] = (byte) (iTmp);
            }
            byte b = (byte) 0x35;
            byte pwd = (byte) 0x69;
            // The first byte is XORed with one constant. Each later byte is XORed with the already
            // decoded byte before it and a second constant, so the bytes must be decoded in order.
            // Any failure is printed and leaves result empty.
            barray[0] = (byte) (barray[0] ^ pwd);
            for (int i = 1; i < barray.length; i++) {
                barray[i] = (byte) (barray[i] ^ barray[i - 1] ^ b);
            }
            result = new String(barray, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
