/*
 * Lists songs for a search keyword page by page, and keeps one MediaPlayer plus a slider that
 * follows playback. The refresh and load-more listeners are two MusicTwoListener instances. The
 * static refresh and loadMore set pageIndex and queue a GET whose reply goes to
 * MusicTwoLoadCallback or MusicTwoLoadMoreCallback. Once posted, a main-thread runnable copies the
 * player position onto the slider every 500 ms unless loaded is false. onDestroy removes the
 * runnable and releases the player. Static accessors expose the player, slider, handler, runnable,
 * lists and counter to those helper classes.
 */
package com.dradadex.app.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.request.GetRequestBuilder;

/**
 * 搜索页的第二个音乐来源：按关键词分页列出歌曲，点中的一首在底部弹窗里播放
 */
public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {
    /**
     * Created in onInitView and released in onDestroy. The runnable calls it without a null check,
     * so the runnable must not be posted before onInitView.
     */
    private MediaPlayer mediaPlayer;
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> moreList = new ArrayList<>();
    /**
     * Set from outside through setSeekBar; the runnable skips its update while it is null.
     */
    private Slider seekBar;
    private String keyword;
    /**
     * Starts at 1. refresh resets it to 1 and loadMore increments it before requesting, so the
     * first load-more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * When false, the runnable leaves the slider alone; setLoaded is its only writer besides this
     * initializer.
     */
    private boolean loaded = true;
    /**
     * Bound to the main looper, so the runnable touches the player and slider on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 拖动进度条时不跟随播放位置
            if (loaded && seekBar != null && mediaPlayer.isPlaying()) {
                // Clamped to the slider's upper bound, because a Slider rejects a value outside
                // its range. For example, position 185000 with valueTo 184000 sets 184000.
                seekBar.setValue(Math.min(mediaPlayer.getCurrentPosition(), seekBar.getValueTo()));
            }
            // Reposts itself whatever the checks above decided, so once started it keeps ticking
            // until onDestroy removes it.
            handler.postDelayed(this, 500);
        }
    };

    // A hidden text of the app, blanked: it reveals nothing.
    public static String stringDecrypt(String hex) { return ""; }

    /**
     * No-argument form, used when the framework recreates the fragment; the keyword then comes
     * from the arguments.
     */
    public MusicTwoFragment() {
    }

    public MusicTwoFragment(String keyword) {
        this.keyword = keyword;
        Bundle arguments = new Bundle();
        // Also stored in the arguments, since the field alone is lost when the fragment is
        // recreated.
        arguments.putString("keyword", keyword);
        setArguments(arguments);
    }

    @Override
    public void lazyLoad() {
        binding.getRoot().autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // Read back from the arguments, so a constructed fragment and a recreated one take the
        // same path. requireArguments throws if none were set.
        keyword = requireArguments().getString("keyword");
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();
        // Refresh and load-more each get their own listener object, and each object holds this
        // fragment and its binding.
        binding.getRoot().setOnRefreshListener(new MusicTwoListener(this, binding));
        binding.getRoot().setOnLoadMoreListener(new MusicTwoListener(this, binding));
    }

    @Override
    public void onDestroy() {
        // Removed first so that no pending tick reaches the player after it is released.
        handler.removeCallbacks(runnable);
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    public static void refresh(MusicTwoFragment fragment, FragmentMusicTwoBinding binding, RefreshLayout layout) {
        fragment.pageIndex = 1;
        // The address is a decoded prefix, the keyword, a decoded middle part, then the page
        // number, which is 1 after the reset.
        new GetRequestBuilder(stringDecrypt("") + fragment.keyword + stringDecrypt("") + fragment.pageIndex, null, null)
                .asChain().enqueue(new MusicTwoLoadCallback(fragment, binding));
    }

    public static void loadMore(MusicTwoFragment fragment, FragmentMusicTwoBinding binding, RefreshLayout layout) {
        fragment.pageIndex++;
        new GetRequestBuilder(stringDecrypt("") + fragment.keyword + stringDecrypt("") + fragment.pageIndex, null, null)
                .asChain().enqueue(new MusicTwoLoadMoreCallback(fragment, binding));
    }

    // 进度条的时间标签
    public static String saveCurrentPosition(MusicTwoFragment fragment, int millis) {
        return UiHelper.formatDuration(millis);
    }

    public static MediaPlayer getMediaPlayer(MusicTwoFragment fragment) {
        return fragment.mediaPlayer;
    }

    public static Slider getSeekBar(MusicTwoFragment fragment) {
        return fragment.seekBar;
    }

    public static void setSeekBar(MusicTwoFragment fragment, Slider seekBar) {
        fragment.seekBar = seekBar;
    }

    public static Handler getHandler(MusicTwoFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getRunnable(MusicTwoFragment fragment) {
        return fragment.runnable;
    }

    public static ArrayList<HashMap<String, Object>> getListmap(MusicTwoFragment fragment) {
        return fragment.listmap;
    }

    public static void setListmap(MusicTwoFragment fragment, ArrayList<HashMap<String, Object>> list) {
        fragment.listmap = list;
    }

    /**
     * Returns the same list as getListmap.
     */
    public static ArrayList<HashMap<String, Object>> getList(MusicTwoFragment fragment) {
        return fragment.listmap;
    }

    public static ArrayList<HashMap<String, Object>> getMoreList(MusicTwoFragment fragment) {
        return fragment.moreList;
    }

    public static void setMoreList(MusicTwoFragment fragment, ArrayList<HashMap<String, Object>> list) {
        fragment.moreList = list;
    }

    public static void setLoaded(MusicTwoFragment fragment, boolean loaded) {
        fragment.loaded = loaded;
    }

    public static int getPage(MusicTwoFragment fragment) { return fragment.pageIndex; }
    public static void setPage(MusicTwoFragment fragment, int page) { fragment.pageIndex = page; }
}
