/*
 * Shows a paged music list for one category. The refresh layout calls onRefresh and onLoadMore
 * through MusicOneListener. Each builds a request address from pageIndex and category and hands
 * the response to a refresh or load-more callback. playMusic sends a request with two headers
 * through RequestBuilder2, and MusicPlayCallback handles it. The player, list maps, seek bar,
 * loaded flag, handler and progress runnable are fields that other classes reach through static
 * getters and setters. onDestroyView stops the runnable and releases the player.
 */
package com.dradadex.app.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.slider.Slider;
import com.dradadex.app.WindowHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentMusicOneBinding;
import http.RequestBuilder2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.request.GetRequestBuilder;

public class MusicOneFragment extends BaseFragment<FragmentMusicOneBinding> {
    /**
     * The player is created anew in each onInitView and released in onDestroyView.
     */
    private MediaPlayer mediaPlayer;
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Null until another class stores a slider through setSeekBar.
     */
    private Slider seekBar;
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private String category;
    /**
     * Reset to 0 on refresh and raised by one on each load-more. Other classes can also change it
     * through setPage.
     */
    private int pageIndex = 0;
    private boolean loaded = true;
    /**
     * Bound to the looper of the thread that constructs the fragment. Handler rejects a null
     * looper, so construction must happen on a looper thread such as the main thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private Runnable runnable = new com.bumptech.glide.MusicProgressRunnable(7, this);

    /**
     * The millisecond count is treated as an instant after the epoch and formatted in the device's
     * default time zone. For example, 65000 is 00:01:05 in UTC.
     */
    private String formatTime(int millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("", 0));
        return sdf.format(date);
    }

    /**
     * The system needs a public no-argument constructor to recreate fragments. In that case the
     * category comes back from the saved arguments.
     */
    public MusicOneFragment() {
    }

    public MusicOneFragment(String category) {
        this.category = category;
        // Storing the category in the arguments lets onInitView read it back after recreation.
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        setArguments(arguments);
    }

    @Override
    public void lazyLoad() {
        // autoRefresh starts the layout's refresh, which calls the refresh listener and so
        // onRefresh.
        binding.srl.autoRefresh();
    }

    public void refresh(String category) {
        // Only the field is updated, not the arguments. A later onInitView therefore restores the
        // category given to the constructor.
        this.category = category;
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicOneBinding binding, FragmentActivity activity) {
        // requireArguments throws IllegalStateException if no arguments were set.
        category = requireArguments().getString("category");
        // A very large cache keeps offscreen item views bound instead of rebinding them on scroll.
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();

        // Refresh and load-more each get their own listener instance.
        binding.srl.setOnRefreshListener(new MusicOneListener(this, binding));
        binding.srl.setOnLoadMoreListener(new MusicOneListener(this, binding));
    }

    @Override
    public void onDestroyView() {
        // Removing queued runs first means none of them runs after the player is released.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
        super.onDestroyView();
    }

    private void onRefresh(FragmentMusicOneBinding binding, RefreshLayout callback) {
        pageIndex = 0;

        // The page number and category sit between three fixed pieces. A refresh always asks for
        // page 0.
        String apiUrl = stringDecrypt("", 0) + pageIndex + stringDecrypt("", 0) + category + stringDecrypt("", 0);
        WindowHelper.request(apiUrl, null, null).into(new MusicOneRefreshCallback(this, binding));
    }

    private void onLoadMore(FragmentMusicOneBinding binding, RefreshLayout callback) {
        // The page is raised before the request is sent. Callbacks can adjust it afterwards
        // through setPage.
        pageIndex++;

        String apiUrl = stringDecrypt("", 0) + pageIndex + stringDecrypt("", 0) + category + stringDecrypt("", 0);
        WindowHelper.request(apiUrl, null, null).into(new MusicOneLoadMoreCallback(this, binding));
    }

    private void playMusic(HashMap<String, Object> yyMap) {
        RequestBuilder2 builder = new RequestBuilder2();
        // The request address wraps the value stored under one key of the tapped item's map.
        String id = stringDecrypt("", 0) + yyMap.get(stringDecrypt("", 0)) + stringDecrypt("", 0);
        builder.url = id;
        // Sends the WebView default user agent string as one header. A second header carries a
        // fixed prefix followed by the category.
        builder.addHeader(stringDecrypt("", 0), WebSettings.getDefaultUserAgent(context));
        builder.addHeader(stringDecrypt("", 0), stringDecrypt("", 0) + category);
        // enqueue runs the request asynchronously, and MusicPlayCallback receives this fragment
        // and the item map.
        builder.build().enqueue(new MusicPlayCallback(this, yyMap, 0));
    }

    /**
     * Static accessors from here on let other classes in the package read and change private
     * state.
     */
    public static void onRefresh(MusicOneFragment fragment, FragmentMusicOneBinding binding, RefreshLayout callback) {
        fragment.onRefresh(binding, callback);
    }

    public static void onLoadMore(MusicOneFragment fragment, FragmentMusicOneBinding binding, RefreshLayout callback) {
        fragment.onLoadMore(binding, callback);
    }

    public static void playMusic(MusicOneFragment fragment, HashMap<String, Object> yyMap) {
        fragment.playMusic(yyMap);
    }

    // 进度条的时间标签
    public static String decode(MusicOneFragment fragment, int millis) {
        // Delegates to formatTime.
        return fragment.formatTime(millis);
    }

    public static MediaPlayer getMediaPlayer(MusicOneFragment fragment) {
        return fragment.mediaPlayer;
    }

    public static Slider getSeekBar(MusicOneFragment fragment) {
        return fragment.seekBar;
    }

    public static void setSeekBar(MusicOneFragment fragment, Slider seekBar) {
        fragment.seekBar = seekBar;
    }

    public static Handler getHandler(MusicOneFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getRunnable(MusicOneFragment fragment) {
        return fragment.runnable;
    }

    public static ArrayList<HashMap<String, Object>> getListmap(MusicOneFragment fragment) {
        return fragment.listmap;
    }

    public static void setListmap(MusicOneFragment fragment, ArrayList<HashMap<String, Object>> listmap) {
        fragment.listmap = listmap;
    }

    public static ArrayList<HashMap<String, Object>> getMorelistmap(MusicOneFragment fragment) {
        return fragment.morelistmap;
    }

    public static void setMorelistmap(MusicOneFragment fragment, ArrayList<HashMap<String, Object>> morelistmap) {
        fragment.morelistmap = morelistmap;
    }

    public static boolean isLoaded(MusicOneFragment fragment) {
        return fragment.loaded;
    }

    public static void setLoaded(MusicOneFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
    }

    /**
     * Uses the same pairing and chained XOR as HomeToolsFragment.stringDecrypt but different
     * constants, so strings for one cannot be decoded with the other.
     */
    public static String stringDecrypt(String encodeString, int key) {
        try {
            int size = encodeString.length() / 2;
            char[] chars = encodeString.toCharArray();
            byte[] b = new byte[size];
            for (int i = 0; i < size; i++) {
                int pos = i * 2;
                b[i] = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
            }
            // With key 0, temp is 0x56.
            byte temp = (byte) (key ^ 0x56);
            b[0] ^= 0x50;
            for (int i = 1; i < b.length; i++) {
                b[i] ^= b[i - 1] ^ temp;
            }
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Read and write access to pageIndex for the paging callbacks.
     */
    public static int getPage(MusicOneFragment fragment) { return fragment.pageIndex; }
    public static void setPage(MusicOneFragment fragment, int page) { fragment.pageIndex = page; }
}
