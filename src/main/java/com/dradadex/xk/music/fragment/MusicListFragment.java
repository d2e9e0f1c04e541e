/*
 * Lists songs from one of three sources: a default paged list loaded by lazyLoad, a chart by id,
 * or a song list by id. Each load queues a GET through GetRequestBuilder and hands the reply to
 * the callback class made for that source. Each first-load path shows a loading dialog before
 * requesting. Load-more increments page and asks for the next page of the default list, or of a
 * caller-given address through onListLoaded. The static accessors share musicList and page with
 * those callbacks.
 */
package com.dradadex.xk.music.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentMusicListBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.request.GetRequestBuilder;

/**
 * 歌曲页：默认列表可上拉加载下一页；排行、歌单页点中的榜单和歌单也在这里列出
 */
public class MusicListFragment extends BaseFragment<FragmentMusicListBinding> {
    private ArrayList<HashMap<String, Object>> musicList = new ArrayList<>();
    /**
     * Next page to request. lazyLoad resets it to 1, and both load-more paths increment it before
     * asking.
     */
    private int page = 1;

    // A hidden text of the app, blanked: it reveals nothing.
    public static String stringDecrypt(String hex) { return ""; }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicListBinding binding, FragmentActivity activity) {
        // Only load-more is enabled; a fresh list comes from lazyLoad, getBangList or
        // getMusicList, not from pulling down.
        binding.srl.setEnableRefresh(false);
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            // Incremented first, so the first load-more after lazyLoad asks for page 2.
            page++;
            new GetRequestBuilder(stringDecrypt("") + page, null, null).asChain().enqueue(new MusicListLoadMoreCallback(this));
        });
    }

    @Override
    public void lazyLoad() {
        page = 1;
        UiHelper.showLoadingDialog(context);
        // The address is a decoded prefix followed by the page number.
        new GetRequestBuilder(stringDecrypt("") + page, null, null).asChain().enqueue(new MusicListLoadCallback(this));
    }

    /**
     * 列出一个榜单的歌曲
     */
    public void getBangList(String id) {
        UiHelper.showLoadingDialog(context);
        // Puts the id where the page number would go and leaves page unchanged.
        new GetRequestBuilder(stringDecrypt("") + id, null, null).asChain().enqueue(new MusicBangListCallback(this));
    }

    /**
     * 列出一个歌单的歌曲
     */
    public void getMusicList(String id) {
        UiHelper.showLoadingDialog(context);
        new GetRequestBuilder(stringDecrypt("") + id, null, null).asChain().enqueue(new MusicListCallback(this));
    }

    /**
     * 上拉加载 url 列表的下一页
     */
    public static void onListLoaded(MusicListFragment fragment, String url, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Same increment-then-request as the built-in load-more, but against the given address.
        // With page at 1, the request goes to url + "2".
        fragment.page++;
        new GetRequestBuilder(url + fragment.page, null, null).asChain().enqueue(new MusicListLoadMoreCallback(fragment));
    }

    /**
     * Overloads the instance method getMusicList(String). This static one only returns the list,
     * which getItems also returns.
     */
    public static ArrayList<HashMap<String, Object>> getMusicList(MusicListFragment fragment) {
        return fragment.musicList;
    }

    public static void setMusicList(MusicListFragment fragment, ArrayList<HashMap<String, Object>> list) {
        fragment.musicList = list;
    }

    public static ArrayList<HashMap<String, Object>> getItems(MusicListFragment fragment) {
        return fragment.musicList;
    }

    public static void setItems(MusicListFragment fragment, ArrayList<HashMap<String, Object>> list) {
        fragment.musicList = list;
    }

    public static int getPage(MusicListFragment fragment) { return fragment.page; }
    public static void setPage(MusicListFragment fragment, int page) { fragment.page = page; }
}
