/*
 * Handles the detail response for a track in MusicNeteaseActivity. It parses the JSON, takes one
 * nested object, shows two name strings and a cover image, and then loads the track URL into the
 * activity's player. Clicks on the download card and the play layout go to dispatchers holding
 * this callback, and the play one also holds the parsed object. Any exception is printed and can
 * leave the screen partly updated.
 */
package com.dradadex.app.activity.tools;

import com.google.gson.Gson;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

import transform.RoundedCornersTransform;

public final class MusicNeteaseDetailCallback extends ResponseReader {
    public final MusicNeteaseActivity activity;

    // Decodes a hex string whose bytes are chained together with XOR
    public static String decode(String string) {
        try {
            int len = string.length() / 2;
            char[] chars = string.toCharArray();
            byte[] bytes = new byte[len];
            for (int k = 0; k < len; k++) {
                bytes[k] = (byte) (("0123456789abcdef".indexOf(chars[k * 2]) << 4) | ("0123456789abcdef".indexOf(chars[k * 2 + 1])));
            }
            byte key = 37;
            byte prev = (bytes[0] ^= key);
            key = 46;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ bytes[i] ^ (key));
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public MusicNeteaseDetailCallback(MusicNeteaseActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        String res = (String) o;
        MusicNeteaseActivity x = activity;
        UiHelper.loadingDialog.dismiss();
        try {
            Gson gson = new Gson();
            Type t = new MusicNeteaseMapTypeB().getType();
            HashMap<String, Object> data = gson.fromJson(res, t);
            gson = new Gson();
            t = new MusicNeteaseMapTypeC().getType();
            HashMap<String, Object> obj = gson.fromJson(gson.toJson(data.get(decode("412b3b3b"))), t);
            // String.valueOf on a missing key gives the text "null" rather than throwing.
            String name = String.valueOf(obj.get(decode("56322f27")));
            String secondName = String.valueOf(obj.get(decode("563429272c39")));
            String pic = String.valueOf(obj.get(decode("4622373d39")));
            String url = String.valueOf(obj.get(decode("502930")));
            String.valueOf(obj.get(decode("49303f")));
            x.binding.nameOne.setText(name);
            x.binding.nameTwo.setText(secondName);
            com.bumptech.glide.Glide.with(x.context)
                    .load(pic)
                    .centerCrop()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(com.bumptech.glide.Priority.IMMEDIATE)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(0)))
                    .into(x.binding.icon);
            // reset returns the player to the idle state that setDataSource requires, dropping any
            // track loaded before.
            MusicNeteaseActivity.getPlayer(x).reset();
            MusicNeteaseActivity.getPlayer(x).setDataSource(url);
            // prepareAsync returns at once; the prepared listener set on the next line receives
            // the result.
            MusicNeteaseActivity.getPlayer(x).prepareAsync();
            MusicNeteaseActivity.getPlayer(x).setOnPreparedListener(new MediaPreparedListener(3, this));
            MusicNeteaseActivity.getPlayer(x).setOnCompletionListener(new MediaCompletionListener(1, this));
            x.binding.downCard.setOnClickListener(new com.google.android.material.sidesheet.ScreenClickDispatcher(24, this));
            x.binding.playLayout.setOnClickListener(new com.lxj.easyadapter.PayloadClickDispatcher(7, this, obj));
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
