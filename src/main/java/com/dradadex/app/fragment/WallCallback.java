/*
 * Handles a load-more response for the wall list. The JSON is parsed into a map, then replaced by
 * the nested object under one key. A list of row maps is read from that object under another key,
 * appended to the shown list, and reported as an inserted tail. When the request fails, the
 * load-more ends as failed and the page value moves back by 30.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentWallBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class WallCallback extends ResponseReader {
    public final WallFragment fragment;
    public final FragmentWallBinding binding;

    /**
     * Uses the same hex-to-bytes and chained XOR scheme as the video list's decode, with a key of
     * 84 and a first-byte constant of 100. An exception, for example from empty input, gives an
     * empty string.
     */
    public static String decode(String input) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            String str = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int hi = str.indexOf(chars[i * 2]);
                int lo = str.indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte)((hi << 4) | lo);
            }
            byte key = (byte)84;
            bytes[0] ^= (byte)100;
            byte prev = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] ^= key ^ prev;
                prev = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public WallCallback(WallFragment fragment, FragmentWallBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        WallFragment f = fragment;
        FragmentWallBinding b = binding;
        // Finished as successful before parsing, so the layout stops loading even when the try
        // block throws. The catch only prints the error.
        b.srl.finishLoadMore(true);
        try {
            WallFragment.setMap(f, new Gson().fromJson(json, new TypeToken<HashMap<String,Object>>(){}.getType()));
            // The second setMap replaces the top-level map with its nested object, so only that
            // inner level is kept on the fragment.
            WallFragment.setMap(f, new Gson().fromJson(new Gson().toJson(WallFragment.getMap(f).get(decode("164342"))), new TypeToken<HashMap<String,Object>>(){}.getType()));

            // Gson turns the entry back into JSON and reads it again, which gives typed row maps.
            // If the key is missing, the NullPointerException on the following lines is caught.
            WallFragment.setListmap1(f, new Gson().fromJson(new Gson().toJson(WallFragment.getMap(f).get(decode("12474352495e5659"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            WallFragment.getListmap(f).addAll(WallFragment.getListmap1(f));
            TransitionManager.beginDelayedTransition(b.rv, new AutoTransition());
            // Only the appended tail is inserted. With 20 old rows and 10 new, this starts at 20
            // with count 10.
            Objects.requireNonNull(b.rv.getAdapter()).notifyItemRangeInserted(WallFragment.getListmap(f).size() - WallFragment.getListmap1(f).size(), WallFragment.getListmap1(f).size());

        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        binding.srl.finishLoadMore(false);
        // The page value is decreased by 30 here, the same step the sticker list uses.
        WallFragment.setPage(fragment, WallFragment.getPage(fragment) - 30);
    }
}
