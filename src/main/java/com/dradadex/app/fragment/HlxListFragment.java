/*
 * Keeps one keyword's paged results for a list screen whose root is a pull-to-refresh layout.
 * lazyLoad triggers a refresh, and the subclass's listen installs the refresh and load-more
 * listeners. loadFirstPage and loadNextPage are package-private loaders. Each one builds the
 * address from the keyword and the current page, and hands the reply to a reader that the subclass
 * creates for that request. Static accessors let those readers read and replace the shared lists
 * and the page counter.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.app.WindowHelper;
import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentMusicTwoBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

import crypto.StringDecoder;

/**
 * 葫芦侠列表：搜索词的一页页列表，下拉刷新第一页，上拉加载下一页；子类给出刷新监听和两页的回调
 */
public abstract class HlxListFragment extends BaseFragment<FragmentMusicTwoBinding> {
    /**
     * Fixed at construction, with no other way to set it; every request of this fragment searches
     * for it.
     */
    private final String keyword;
    /**
     * Page number put into each address: 0 for the first page, then 1, 2 and so on, because
     * loadNextPage increments it before requesting.
     */
    private int page = 0;
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> newList = new ArrayList<>();

    protected HlxListFragment(String keyword) {
        this.keyword = keyword;
    }

    // Sets the list's refresh and load-more listeners
    protected abstract void listen(FragmentMusicTwoBinding binding);

    /**
     * Called anew for every request, so each reply gets its own reader bound to the current
     * binding.
     */
    protected abstract ResponseReader firstPageCallback(FragmentMusicTwoBinding binding);

    protected abstract ResponseReader nextPageCallback(FragmentMusicTwoBinding binding);

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // Keeps up to 9999 off-screen item views cached instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        // The subclass installs its refresh and load-more listeners here, before lazyLoad can
        // trigger a refresh.
        listen(binding);
    }

    @Override
    public void lazyLoad() {
        // autoRefresh plays the pull-down and fires the refresh listener set in listen, so the
        // first load takes the same path as a manual pull.
        binding.getRoot().autoRefresh();
    }

    // The address is hidden like the app's others
    private String pageUrl() {
        // Built as decoded prefix, keyword, decoded middle part, then page; the page always comes
        // last, so with page 2 the address ends in "2".
        return StringDecoder.decode("") + keyword + StringDecoder.decode("") + page;
    }

    void loadFirstPage(FragmentMusicTwoBinding binding) {
        // Reset before the address is built, so a refresh asks for page 0 whatever page load-more
        // had reached.
        page = 0;
        WindowHelper.request(pageUrl(), null, null).into(firstPageCallback(binding));
    }

    void loadNextPage(FragmentMusicTwoBinding binding) {
        // Incremented before the request, so the first load-more after a refresh asks for page 1.
        page++;
        WindowHelper.request(pageUrl(), null, null).into(nextPageCallback(binding));
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes are seen by the fragment.
     */
    public static ArrayList<HashMap<String, Object>> getList(HlxListFragment fragment) {
        return fragment.list;
    }

    public static void setList(HlxListFragment fragment, ArrayList<HashMap<String, Object>> list) {
        fragment.list = list;
    }

    public static ArrayList<HashMap<String, Object>> getNewList(HlxListFragment fragment) {
        return fragment.newList;
    }

    public static void setNewList(HlxListFragment fragment, ArrayList<HashMap<String, Object>> newList) {
        fragment.newList = newList;
    }

    public static int getPage(HlxListFragment fragment) { return fragment.page; }
    public static void setPage(HlxListFragment fragment, int page) { fragment.page = page; }
}
