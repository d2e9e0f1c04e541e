/*
 * Handles the track list response for MusicNeteaseActivity. It parses the JSON and turns the value
 * under one key into the music list stored on the activity. The list is shown through a
 * MusicNeteaseAdapter with listeners for item clicks and "more" clicks. The loading dialog is
 * dismissed on both success and failure.
 */
package com.dradadex.app.activity.tools;

import android.transition.AutoTransition;
import android.transition.TransitionManager;

import com.google.gson.Gson;
import com.dradadex.xk.CallbackDispatcher;
import com.dradadex.xk.adapter.MusicNeteaseAdapter;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class MusicNeteaseListCallback extends ResponseReader {
    public final MusicNeteaseActivity activity;

    // A hidden text of the app, blanked: it reveals nothing.
    public static String stringDecrypt(String hex) { return ""; }

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decode(String string) {
        try {
            int len = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] bytes = new byte[len];
            for (int k = 0; k < len; k++) {
                bytes[k] = (byte) (("0123456789abcdef".indexOf(chars[k * 2]) << 4) | ("0123456789abcdef".indexOf(chars[k * 2 + 1])));
            }
            byte key = 74;
            byte prev = (bytes[0] ^= key);
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ bytes[i] ^ 14);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public MusicNeteaseListCallback(MusicNeteaseActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object v) {
        String res = (String) v;
        MusicNeteaseActivity x = activity;
        UiHelper.loadingDialog.dismiss();
        try {
            Gson gson = new Gson();
            Type t = new MusicNeteaseMapTypeA().getType();
            HashMap<String, Object> data = gson.fromJson(res, t);
            gson = new Gson();
            t = new MusicNeteaseListTypeA().getType();
            // The list must be stored before the adapter is built, since the adapter takes it from
            // getMusicList.
            MusicNeteaseActivity.setMusicList(x, gson.fromJson(gson.toJson(data.get(decode("2e0b1b1b"))), t));
            TransitionManager.beginDelayedTransition(x.binding.rv, new AutoTransition());
            MusicNeteaseAdapter adapter = new MusicNeteaseAdapter(MusicNeteaseActivity.getMusicList(x));
            // Unlike the more-click listener, the item listener also receives the adapter.
            adapter.setOnItemClickListener(new CallbackDispatcher(5, this, adapter));
            adapter.setOnMoreClickListener(new androidx.core.view.inputmethod.ItemCallbackDispatcher(26, this));
            x.binding.rv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
        UiHelper.loadingDialog.dismiss();
    }
}
