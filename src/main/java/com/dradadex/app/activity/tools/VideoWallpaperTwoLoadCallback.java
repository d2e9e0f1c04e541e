package com.dradadex.app.activity.tools;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.ActivityVideoWallpaperTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Handles one load-more page for VideoWallpaperTwoActivity. On success it ends the pull-to-load
 * state, parses the JSON body, and stores the page's entries in listmap1. It then appends those
 * entries to listmap and tells the existing adapter which range was inserted. On failure it ends
 * loading as unsuccessful and lowers the activity's page value by 30.
 */
public final class VideoWallpaperTwoLoadCallback extends ResponseReader {
    public final VideoWallpaperTwoActivity activity;

    public VideoWallpaperTwoLoadCallback(VideoWallpaperTwoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object mRespBody) {
                String responseData = (String) mRespBody;
                ((ActivityVideoWallpaperTwoBinding)activity.binding).srl.finishLoadMore(true);
                try {
                    VideoWallpaperTwoActivity.setMap(activity, new Gson().fromJson(responseData, new TypeToken<HashMap>() {
                    }.getType()));
                    // Narrows the map to a nested object before reading the list of entries.
                    VideoWallpaperTwoActivity.setMap(activity, new Gson().fromJson(new Gson().toJson(VideoWallpaperTwoActivity.getMap(activity).get(decode("014e4f"))), new TypeToken<HashMap>() {
                    }.getType()));
                    // The entries are round-tripped through JSON into an ArrayList of HashMaps. A
                    // missing key gives null, and addAll then throws a NullPointerException, which
                    // the catch below handles.
                    VideoWallpaperTwoActivity.setListmap1(activity, new Gson().fromJson(new Gson().toJson(VideoWallpaperTwoActivity.getMap(activity).get(decode("0546545853415e"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType()));
                    // listmap accumulates every page, while listmap1 holds only the page just
                    // received.
                    VideoWallpaperTwoActivity.getListmap(activity).addAll(VideoWallpaperTwoActivity.getListmap1(activity));
                    TransitionManager.beginDelayedTransition(((ActivityVideoWallpaperTwoBinding)activity.binding).rv, new AutoTransition());

                    // The inserted range starts at the old size. For example, with 20 old items and
                    // a 10-item page, the size becomes 30, the start is 20 and the count is 10.
                    // The RecyclerView must already have an adapter.
                    Objects.requireNonNull(((ActivityVideoWallpaperTwoBinding)activity.binding).rv.getAdapter()).notifyItemRangeInserted(VideoWallpaperTwoActivity.getListmap(activity).size() - VideoWallpaperTwoActivity.getListmap1(activity).size(), VideoWallpaperTwoActivity.getListmap1(activity).size());
                } catch (JsonSyntaxException | NullPointerException e) {
                    // Malformed JSON and missing keys or adapter are only logged; the list and the
                    // adapter stay as they were.
                    e.printStackTrace();
                }
    }

    @Override
    public void onFailure(Exception e) {
        ((ActivityVideoWallpaperTwoBinding)activity.binding).srl.finishLoadMore(false);
        // The page value goes down by 30 only on failure.
        VideoWallpaperTwoActivity.setPage(activity, VideoWallpaperTwoActivity.getPage(activity) - 30);
    }

    public static String decode(String hex) {
        try {
            byte[] encryptedBytes = new byte[hex.length() / 2];
            for (int i = 0; i < encryptedBytes.length; i++) {
                int index = i * 2;
                // Hex pairs must be lowercase. A length that is odd leaves its last character
                // unread, since the division truncates.
                encryptedBytes[i] = (byte) (("0123456789abcdef".indexOf(hex.charAt(index)) << 4)
                        | "0123456789abcdef".indexOf(hex.charAt(index + 1)));
            }

            byte key = 0x59; // 密钥
            byte result = encryptedBytes[0];
            // The first byte is unmasked with 0x73. Each later byte is XORed with the decoded
            // previous byte and the key 0x59.
            result ^= 0x73; // 异或解密
            encryptedBytes[0] = result;

            for (int i = 1; i < encryptedBytes.length; i++) {
                result = encryptedBytes[i];
                result ^= encryptedBytes[i - 1];
                result ^= key;
                encryptedBytes[i] = result;
            }
            return new String(encryptedBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
