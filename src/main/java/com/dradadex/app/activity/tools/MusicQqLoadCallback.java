package com.dradadex.app.activity.tools;

import android.transition.AutoTransition;
import android.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.CallbackDispatcher;
import com.dradadex.xk.adapter.MusicQqAdapter;
import com.dradadex.xk.databinding.ActivityMusicQqBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import androidx.core.view.inputmethod.ItemCallbackDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles the reply of a music search for MusicQqActivity. It closes the loading dialog, parses
 * the JSON body, stores the list found under a decoded key as the activity's music list, and binds
 * that list to a new adapter with item and more-button listeners. Failures only log and close the
 * dialog.
 */
public final class MusicQqLoadCallback extends ResponseReader {
    public final MusicQqActivity activity;

    public MusicQqLoadCallback(MusicQqActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object mRespBody) {
        String responseData = (String) mRespBody;
        // The dialog is dismissed before parsing, so it closes even when parsing throws.
        UiHelper.loadingDialog.dismiss();
        try {
            HashMap map = new Gson().fromJson(responseData, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Round-tripping the nested value through JSON turns it into an ArrayList of HashMaps.
            // If the key is missing, fromJson of the literal null yields null.
            MusicQqActivity.setMusicList(activity, new Gson().fromJson(new Gson().toJson(map.get(decode("663f2f2f"))),
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType()));
            TransitionManager.beginDelayedTransition(activity.binding.rv,
                    new AutoTransition());
            MusicQqAdapter adapter = new MusicQqAdapter(MusicQqActivity.getMusicList(activity));
            // Item clicks and more-button clicks get separate dispatchers. The item dispatcher
            // also receives the adapter.
            adapter.setOnItemClickListener(new CallbackDispatcher(6, this, adapter));
            adapter.setOnMoreClickListener(new ItemCallbackDispatcher(28, this));
            activity.binding.rv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        UiHelper.loadingDialog.dismiss();
    }

    // A hidden text of the app, blanked: it reveals nothing.
    public static String stringDecrypt(String hex) { return ""; }

    public static String decode(String hex) {
        byte result;
        try {
            byte[] encryptedBytes = new byte[hex.length() / 2];
            for (int i = 0; i < encryptedBytes.length; i++) {
                int index = i * 2;
                encryptedBytes[i] = (byte) (("0123456789abcdef".indexOf(hex.charAt(index)) << 4) |
                        "0123456789abcdef".indexOf(hex.charAt(index + 1)));
            }

            byte key = 0x3A;
            result = encryptedBytes[0];
            // The first byte is XORed with 0x02 alone, because it has no previous byte to chain
            // with.
            result = (byte) (result ^ 0x02);
            encryptedBytes[0] = result;

            for (int i = 1; i < encryptedBytes.length; i++) {
                byte preResult = result;
                result = encryptedBytes[i];
                // preResult is the decoded previous byte, so each output byte is its input XORed
                // with that byte and with the key 0x3A.
                result = (byte) (result ^ preResult ^ key);
                encryptedBytes[i] = result;
            }

            // Input is read as lowercase hex pairs. Empty input fails at the first-byte access and
            // falls to the catch.
            return new String(encryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
