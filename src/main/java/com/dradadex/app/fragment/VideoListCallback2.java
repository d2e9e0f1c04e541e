/*
 * Reads a load-more response for the video list from plain text rather than JSON. It takes the
 * region between two markers, splits it into item chunks, and pulls three fields out of each chunk
 * with further marker pairs. The rows are then appended to the shown list and the inserted tail is
 * reported. Every marker and map key comes from decode at runtime. When the request fails, the
 * load-more ends as failed and the page value steps back by one.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.databinding.FragmentVideoListBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class VideoListCallback2 extends ResponseReader {
    public final VideoListFragment fragment;
    public final FragmentVideoListBinding binding;

    /**
     * Each pair of hex digits becomes one byte, and a trailing odd digit is ignored. A character
     * outside 0-9a-f gives indexOf -1, which ORs into a byte of all ones instead of failing. The
     * first byte is XORed with a fixed constant, and each later byte with key XORed with the
     * previous decoded byte. Empty input makes bytes[0] throw, so the method returns an empty
     * string.
     */
    public static String decode(String input) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            String str = "0123456789abcdef";
            for(int i = 0; i < length; ++i) {
                int hi = str.indexOf(chars[i * 2]);
                int lo = str.indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte)((hi << 4) | lo);
            }
            byte key = (byte)56;
            bytes[0] ^= (byte)124;
            byte prev = bytes[0];
            for(int i = 1; i < length; ++i) {
                bytes[i] ^= key ^ prev;
                prev = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public VideoListCallback2(VideoListFragment fragment, FragmentVideoListBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }
    @Override
    public void onSuccess(Object o) {
        String json = (String) o;
        VideoListFragment f = fragment;
        try {
            FragmentVideoListBinding b = binding;
            b.srl.finishLoadMore(true);
            // The working lists are cleared so that only this response's items are appended. The
            // shown list, listmap, is kept and only grows.
            VideoListFragment.getList(f).clear();
            VideoListFragment.getListmap1(f).clear();
            // requireContext throws IllegalStateException once the fragment is detached. Only
            // JsonSyntaxException is caught, so that exception leaves the handler.
            f.requireContext();
            // Split the response into parts
            List<String> split = Arrays.asList(UiHelper.substringBetween(json, decode("40722735393269"), decode("402b7b3d223f72")).split(decode("40722735393269")));
            // The split result is copied into an ArrayList, because Arrays.asList returns a
            // fixed-size view.
            VideoListFragment.setList(f, new ArrayList<>(split));
            for(int i = 0; i < VideoListFragment.getList(f).size(); i++) {
                // Each item gets a fresh map because listmap1 holds maps by reference. Reusing one
                // map would make every row the same object.
                VideoListFragment.setMap(f, new HashMap<>());
                f.requireContext();
                VideoListFragment.getMap(f).put(decode("0825252031"), UiHelper.substringBetween((String) VideoListFragment.getList(f).get(i), decode("406a373430633a2542203f3d2d2d22"), decode("21385b3a2b7937343063")));
                f.requireContext();
                VideoListFragment.getMap(f).put(decode("153c32"), UiHelper.substringBetween((String) VideoListFragment.getList(f).get(i), decode("4074213265"), decode("402b67213265")));
                f.requireContext();
                f.requireContext();
                String part = UiHelper.substringBetween((String) VideoListFragment.getList(f).get(i), decode("4060306a"), decode("402b73306a"));
                // The stored value is rebuilt with its opening and closing markers around the text
                // found between them, so both delimiters stay in the value.
                VideoListFragment.getMap(f).put(decode("093f26"), decode("1424383c") + UiHelper.substringBetween(part, decode("1424383c"), decode("527b667e75")) + decode("527b667e75"));
                VideoListFragment.getListmap1(f).add(VideoListFragment.getMap(f));
            }
            VideoListFragment.getListmap(f).addAll(VideoListFragment.getListmap1(f));
            TransitionManager.beginDelayedTransition(b.getRoot(), new AutoTransition());
            // With 12 rows already shown and 8 parsed here, the size becomes 20, so the start is
            // 12 and the count is 8.
            Objects.requireNonNull(b.rv.getAdapter()).notifyItemRangeInserted(VideoListFragment.getListmap(f).size() - VideoListFragment.getListmap1(f).size(), VideoListFragment.getListmap1(f).size());
        } catch(JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        binding.srl.finishLoadMore(false);
        // On failure the page value steps back by one, while the sticker and wall lists step back
        // by 30.
        VideoListFragment.setPage(fragment, VideoListFragment.getPage(fragment) - 1);
    }
}
