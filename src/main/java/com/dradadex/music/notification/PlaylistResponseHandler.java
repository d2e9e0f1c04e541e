/*
 * Handles the text reply to a playlist request for one media item. The JSON is parsed into nested
 * maps, its parameters are stored on the service, and a list of timed entries is rendered into the
 * service's text buffer as one line per entry. It then starts an asynchronous Glide bitmap load
 * from a URL held in the service's metadata map. Finally it enqueues a follow-up GET request whose
 * URL embeds the item's media id. decode uses the same chained-XOR scheme as the other listener's
 * helper, with other constants.
 */
package com.dradadex.music.notification;

import android.support.v4.media.MediaBrowserCompat;

import app.request.GetRequestBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.app.AvatarRefreshCallback;
import com.dradadex.app.ResourceTarget;
import com.dradadex.xk.application.Application;
import com.dradadex.xk.utils.AppConfig;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class PlaylistResponseHandler extends ResponseReader {
    public final MediaService service;
    /**
     * Its media id is placed in the follow-up request URL.
     */
    public final MediaBrowserCompat.MediaItem item;

    public PlaylistResponseHandler(MediaService service, MediaBrowserCompat.MediaItem item) {
        super(1);
        this.service = service;
        this.item = item;
    }

    @Override
    public final void onSuccess(Object result) {
        String s = (String) result;
        try {
            System.out.println(s);
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            HashMap<String, Object> map = new Gson().fromJson(s, type);
            type = new TypeToken<HashMap<String, Object>>() {

            }.getType();
            // Serialising a nested value to JSON and parsing it again turns Gson's generic map
            // into a HashMap; if the key is absent, toJson gives the literal null, fromJson
            // returns null, and the method returns on the next line.
            HashMap<String, Object> data = new Gson().fromJson(new Gson().toJson(map.get(decode("485f4f4f"))), type);
            if (data == null) return;
            HashMap<String, Object> params;
            type = new TypeToken<HashMap<String, Object>>() {

            }.getType();
            params = new Gson().fromJson(new Gson().toJson(data.get(decode("5f465b53545d5253"))), type);
            // Parameters are replaced and the text buffer is reset even when no entries follow, so
            // an earlier buffer never survives a successful parse.
            MediaService.setParams(service, params);
            MediaService.setTextBuilder(service, new StringBuilder());
            if (!String.valueOf(data.get(decode("40444b555f405d"))).equals(decode("4241435a"))) {
                ArrayList<HashMap<String, Object>> entries;
                type = new TypeToken<ArrayList<HashMap<String, Object>>>() {

                }.getType();
                entries = new Gson().fromJson(new Gson().toJson(data.get(decode("40444b555f405d"))), type);
                if (!entries.isEmpty()) {
                    // Each duration is parsed as a double and truncated to int before scaling:
                    // 12.7 becomes 12 and then 12000 milliseconds; the int product overflows above
                    // 2147483 seconds.
                    for (int i = 0; i < entries.size(); i++) {
                        // Whole seconds are converted to milliseconds
                        MediaService.getTextBuilder(service).append(decode("77"))
                                .append(UiHelper.formatDuration(Long.parseLong(String.valueOf((int) Double.parseDouble(String.valueOf(entries.get(i).get(decode("58475e52")))) * 1000))))
                                .append(decode("02445a37"))
                                .append(entries.get(i).get(decode("405f5d51736f514150")))
                                .append(decode("26"));
                    }
                }
            }

            // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the bitmap keeps its
            // full size; the URL is a metadata-map value with one substring replaced.
            final RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) Glide.with(Application.context)
                    .asBitmap()
                    .load(String.valueOf(MediaService.getMetadataMap(service).get(decode("5c4350")))
                            .replace(decode("03475c5e45"), decode("0341565245")))
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)).priority(Priority.IMMEDIATE);
            // The load runs asynchronously and its result goes to a ResourceTarget given this
            // handler and the code 2, while this method carries on.
            requestBuilder.into(new ResourceTarget(this, 2));

            String prefix = decode("44465a5e104f5a1b595857511d1f4458421b17571b185857511d071603010c445842130d16");
            Object config = AppConfig.instance;
            // The URL is the prefix, a string from AppConfig.decodeString, the item's media id and
            // a suffix, joined in that order.
            String url = prefix
                    + AppConfig.decodeString(decode("595c4c4d15574c1d55504c475c57616c5703574c0c584751030c465d465742464d4056616449773140474744444c441f564758170c445842130a45435c494d155340474744444c440f46405d4b5c020c465d465742464d4056616449773140474744444c3d714752555659546a513f2a447442415d461d154b4117125b415c49585c02574c0857534f0204565b42494d5c71705d44044e1e4a155356441a534745564f13065a581f0f405400574c0e415703")
                    + this.item.getDescription().getMediaId()
                    + decode("0a0c58415c474147571e0551475c494f4b19105952545d61665703574c12514b594247430c3044555535105952545d67605703574c1158515b0203514243"));
            new GetRequestBuilder(url, null, null)
                    .asChain()
                    .enqueue(new AvatarRefreshCallback(1));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // A failed request is only logged; the service's parameters and text buffer keep their
        // previous values.
        e.printStackTrace();
    }

    // Decodes a hex string whose bytes are chained with XOR
    public static String decode(String encoded) {
        try {
            final String k = "0123456789abcdef";
            final byte key = (byte) 90;// 0x5a
            final byte init = (byte) 44;// 0x2c
            // The scheme is the same as decodeHexXor65, with start value 44 and chain key 90; an
            // empty or malformed input likewise returns an empty string.
            int len = encoded.length() / 2;
            char[] data = encoded.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++)
                result[i] = (byte) ((k.indexOf(data[2 * i]) << 4) | k.indexOf(data[2 * i + 1]));
            result[0] ^= init;
            for (int i = 1; i < len; i++)
                result[i] ^= result[i - 1] ^ key;
            return new String(result, "UTF-8");
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return "";
        }
    }
}
